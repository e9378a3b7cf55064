/*
 * Lets the logged-in user pick a sex and save it. initView checks the radio button for the stored
 * sex: 1 checks nv, and anything else checks nan. Save posts sex and token to HttpCom.UserURL.
 * handler finishes the screen when HttpUtils.DNSGengxin accepts the reply, or toasts on a network
 * failure.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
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

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * 修改性别（EditActivity 打开）：0 男，1 女，经 user/update_user 保存，返回的用户资料由 HttpUtils.DNSGengxin 存下
 */
public class ModifySexActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nan)
    RadioButton nan;
    @BindView(R.id.nv)
    RadioButton nv;
    @BindView(R.id.Save)
    TextView Save;

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_sex);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("修改性别");
        back.setVisibility(View.VISIBLE);
        UserInfo user = Utils.getLoginUser();
        // Any value other than 1, such as 0, checks nan; with no logged-in user, neither button is
        // preset.
        if (user != null) {
            (user.sex == 1 ? nv : nan).setChecked(true);
        }
    }

    @OnClick({R.id.back, R.id.Save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.Save:
                HashMap<String, String> map = new HashMap<>();
                // Only two values are sent: 1 when nv is checked and 0 otherwise, so saving with
                // neither button checked sends 0.
                map.put("sex", nv.isChecked() ? "1" : "0");
                // The token is read without a null check, so Save expects a logged-in user.
                map.put("token", Utils.getLoginUser().token);
                HttpCom.POST(handler, HttpCom.UserURL, map, false);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // If DNSGengxin returns false, the screen stays open so the choice can be
                    // saved again.
                    if (HttpUtils.DNSGengxin(msg.obj.toString())) {
                        finish();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
