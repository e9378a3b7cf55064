/*
 * Changes the logged-in user's password. The ok button runs submit, which checks the inputs in a
 * fixed order and shows the first failing message. If every check passes, it posts token,
 * old_password and password to HttpCom.PasswordURL and shows chuliDialog. handler closes the
 * dialog on any reply, then finishes the screen when HttpUtils.DNSChagePass accepts the response.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.view.ChuliDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * 修改密码：原密码与两次新密码，带登录 token 提交 user/change_pwd，成功后关闭。
 * EditActivity 与注册完成页 RegisterFinish 打开它。
 */
public class ModifyPassWord extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.old_pass)
    EditText oldPass;
    @BindView(R.id.new_pass)
    EditText newPass;
    @BindView(R.id.new_pass1)
    EditText newPass1;
    @BindView(R.id.ok)
    TextView ok;
    /**
     * Created in initView and shown by submit while a request is out; handler dismisses it.
     */
    private ChuliDialog chuliDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("修改密码");
        back.setVisibility(View.VISIBLE);
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
    }

    @OnClick({R.id.back, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                submit();
                break;
        }
    }

    /**
     * Checks run in this order: logged in, old password not empty, new password not empty,
     * Utils.isPassword passes, confirmation matches. For example, an empty old password together
     * with a mismatched confirmation only reports 请输入原密码. The old password's format is not
     * checked.
     */
    private void submit() {
        String old = oldPass.getText().toString();
        String pass = newPass.getText().toString();
        UserInfo user = Utils.getLoginUser();
        // With no logged-in user, the login screen opens and nothing is sent.
        if (user == null) {
            ToastUtil.showToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else if (old.equals("")) {
            ToastUtil.showToast("请输入原密码");
        } else if (pass.equals("")) {
            ToastUtil.showToast("请输入新密码");
        } else if (!Utils.isPassword(pass)) {
            ToastUtil.showToast("请输入6~12位数字字母组合密码");
        } else if (!pass.equals(newPass1.getText().toString())) {
            ToastUtil.showToast("两次密码不一致");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", user.token);
            map.put("old_password", old);
            map.put("password", pass);
            HttpCom.POST(handler, HttpCom.PasswordURL, map, false);
            // The dialog stays up until handler receives a reply message and dismisses it.
            chuliDialog.show();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing comes first, so the dialog closes on success, rejection and network error
            // alike.
            if (chuliDialog.isShowing()) {
                chuliDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // When DNSChagePass returns false, the screen stays open with the inputs
                    // intact.
                    if (HttpUtils.DNSChagePass(msg.obj.toString())) {
                        finish();
                    }
                    break;
                case 2:
                    Utils.TS("网络异常");
                    break;
            }
        }
    };
}
