/*
 * Account-and-password login screen with an animated wave header. initView inflates the layout and
 * sizes the wave to the header once it is measured. It also attaches watchers that show each
 * field's clear button only while that field has text. Tapping login checks the fields, posts them
 * to the login endpoint and shows a progress dialog; handler closes the dialog and either finishes
 * on code 200 or shows the mapped error. The wave animation starts a second after each resume and
 * is cancelled on destroy.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.view.ChuliDialog;
import com.brisalia.guild.view.WaveHelper;
import com.brisalia.guild.view.WaveView;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class LoginActivity extends BaseFragmentActivity {
    @BindView(R.id.wave)
    WaveView wave;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.toubu)
    RelativeLayout toubu;
    @BindView(R.id.hao_delete)
    ImageView haoDelete;
    @BindView(R.id.pass_delete)
    ImageView passDelete;
    @BindView(R.id.te_login)
    TextView teLogin;
    @BindView(R.id.zhuce)
    TextView zhuce;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.ed_hao)
    EditText edHao;
    @BindView(R.id.ed_pass)
    EditText edPass;
    @BindView(R.id.lebazhuce)
    TextView lebazhuce;
    private ChuliDialog chuliDialog;

    private WaveHelper mWaveHelper;
    /**
     * Guards the pre-draw listener so the wave is resized only on the first pass; the listener
     * stays registered and does nothing afterwards.
     */
    private boolean hasMeasured = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login_sy);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        ViewTreeObserver vto = toubu.getViewTreeObserver();
        // Height is read before drawing because measured sizes are zero until layout has run; with
        // a 180 px header the wave becomes 180 px tall.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    int height = toubu.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams1 = wave.getLayoutParams();
                    Log.e("toubu的高", height + "");
                    layoutParams1.height = height;
                    wave.setLayoutParams(layoutParams1);
                    wave.setBorder(0,0);
                    hasMeasured = true;
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
        setting.setText("用户登录");
        mWaveHelper = new WaveHelper(wave);
        // Created once and reused for every login attempt; dialogDismiss hides it when a reply or
        // network error arrives.
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        initdata();
    }

    private void initdata() {
        edHao.addTextChangedListener(new TextChang());
        edPass.addTextChangedListener(new TextChang2());
    }

    @OnClick({R.id.back, R.id.hao_delete, R.id.pass_delete, R.id.te_login, R.id.zhuce, R.id.forget_password, R.id.lebazhuce})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.hao_delete:
                haoDelete.setVisibility(View.GONE);
                edHao.setText("");
                break;
            case R.id.pass_delete:
                passDelete.setVisibility(View.GONE);
                edPass.setText("");
                break;
            case R.id.te_login://登陆
                Login();
                break;
            case R.id.forget_password://忘记密码
                startActivity(new Intent(this, ForgetPassActivity.class));
                break;
            case R.id.lebazhuce://账号注册
                startActivity(new Intent(this, RegisterAccActivity.class));
                break;
            case R.id.zhuce://手机号注册
                startActivity(new Intent(this, RegisterPhoneActivity.class));
                break;
        }
    }

    private void Login() {
        String hao = edHao.getText().toString();
        String pass = edPass.getText().toString();
        // Only a completely empty field is rejected; an account of a single space passes and is
        // sent.
        if (hao.equals("")) {
            ToastUtil.showToast("请输入账号");
        } else if (pass.equals("")) {
            ToastUtil.showToast("请输入密码");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("account", hao);
            map.put("password", pass);
            HttpCom.POST(handler, "https://www.api-host.example/app.php/user/user_login", map, false);
            // The dialog stays up until handler receives either outcome.
            chuliDialog.show();
        }

    }

    /**
     * The isShowing check makes this harmless to call when the dialog is already closed.
     */
    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 1000 ms delay makes the animation start one second after each resume, not at once.
        wave.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWaveHelper.start();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the helper.
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what == 1 carries the raw login reply and what == 2 signals a network failure; other
            // codes are ignored.
            switch (msg.what) {
                case 1:
                    // DNSLogin reduces the reply to a status code; 200 closes the screen, and any
                    // other code is turned into a message by ErrorCodeUtils.
                    int code = HttpUtils.DNSLogin(msg.obj.toString());
                    if (code == 200) {
                        dialogDismiss();
                        finish();
                    } else {
                        dialogDismiss();
                        ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                    }
                    break;
                case 2:
                    dialogDismiss();
                    Utils.TS("网络异常");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind is also called from initView; both calls bind the same activity.
        ButterKnife.bind(this);
    }

    /**
     * Shows the password clear button only while the password field has text.
     */
    class TextChang2 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                passDelete.setVisibility(View.GONE);
            } else {
                passDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same rule for the account field and its clear button.
     */
    class TextChang implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                haoDelete.setVisibility(View.GONE);
            } else {
                haoDelete.setVisibility(View.VISIBLE);
            }
        }
    }
}
