/*
 * Shows the signed-in user's nickname, phone and sex on the last registration page, and offers two
 * ways out: a password-change screen or a confirmed sign-out. onResume refills the labels from
 * Utils.getLoginUser each time the page appears. The click handler routes the two buttons, and
 * both ways out finish the host activity.
 */
package com.brisalia.guild.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.ModifyPassWord;
import com.brisalia.guild.view.MillionDialog;

import org.xutils.ex.DbException;

/**
 * 恭喜！注册成功
 */

public class RegisterFinish  extends Fragment {

    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.xingbie)
    TextView xingbie;
    @BindView(R.id.chagePass)
    LinearLayout chagePass;
    @BindView(R.id.next)
    TextView next;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_register_finish, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user is read in onResume rather than in onCreateView, so the labels show the stored
        // login again each time the page returns to the foreground.
        UserInfo loginUser = Utils.getLoginUser();
        nickname.setText(loginUser.nickname);
        phone.setText(loginUser.account);
        // Only 0 maps to "男"; any other value, for example 1 or 2, shows "女".
        if (loginUser.sex==0)
            xingbie.setText("男");
        else
            xingbie.setText("女");
    }

    @OnClick({R.id.next, R.id.chagePass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                SignoutLoading();
                break;
            case R.id.chagePass:
                // The activity finishes right after starting the password screen, so going back
                // from that screen does not return to this page.
                startActivity(new Intent(getActivity(),ModifyPassWord.class));
                getActivity().finish();
                break;
        }
    }

    /**
     * 退出登录窗口
     */
    private void SignoutLoading() {
        // Nothing is deleted until OK is pressed in this dialog. The OK listener reaches the
        // dialog through this final local so that it can dismiss it first.
        final MillionDialog millionDialog = new MillionDialog(getActivity(), R.style.MillionDialogStyle);
        millionDialog.setTitle("退出登录");
        millionDialog.setContext("您确认退出当前账号吗？");
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming removes the stored login, as EditActivity's sign-out does.
                millionDialog.dismiss();
                ToastUtil.showToast("退出");
                try {
                    // delete(UserInfo.class) removes every stored UserInfo row, not only the
                    // current user's. A DbException is only printed, and the activity still
                    // finishes.
                    DbUtils.getDB().delete(UserInfo.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                getActivity().finish();
            }
        });
        millionDialog.show();
    }
}
