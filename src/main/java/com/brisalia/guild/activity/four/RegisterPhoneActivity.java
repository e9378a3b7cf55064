/*
 * Phone-number registration screen with an SMS code. Tapping tv_code validates the number, posts a
 * code request and shows a progress dialog; on status 200, handler starts the shared TimeService
 * countdown. Between onResume and onPause the activity is subscribed to EventBus, and getTime
 * receives countdown events that lock or free the code button through canClick. Tapping next
 * validates the whole form and posts it. vhandler then closes the screen on status 200 or toasts
 * the mapped error. Both handlers hide the dialog through dialogDismiss.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.brisalia.bean.EvenBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.manager.TimeService;
import com.brisalia.guild.view.ChuliDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterPhoneActivity extends BaseFragmentActivity {

    @BindView(R.id.tou1)
    ImageView tou1;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.check_boy)
    CheckBox checkBoy;
    @BindView(R.id.check_girl)
    CheckBox checkGirl;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.share)
    ImageView share;
    private String TAG = "RegisterPhoneActivity";
    /**
     * Created in initView before any click, so both handlers and the tv_code branch use it
     * directly.
     */
    private ChuliDialog chuliDialog;
    @BindView(R.id.xieyi)
    TextView xieyi;

    @Override
    public void initView() {
        setContentView(R.layout.activity_register_phone);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou1);
        title.setText("手机注册");
        back.setVisibility(View.VISIBLE);
        chuliDialog = new ChuliDialog(this, R.style.MillionDialogStyle);
        // Ticking one gender clears the other, so at most one is set. The next branch refuses the
        // form when neither is ticked.
        checkBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkGirl.setChecked(false);
                }
            }
        });
        checkGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoy.setChecked(false);
                }
            }
        });
    }

    /**
     * Guards the code button. It is false while a countdown is shown and true otherwise. It starts
     * true so the first tap can send.
     */
    private Boolean canClick = true;

    /**
     * 以下是倒计时的每秒的时间
     */
    @Subscribe
    public void getTime(EvenBean bean) {
        // what == 2 marks a running countdown whose seconds text is shown in place of the button
        // label; any other value ends it and restores the label.
        if (bean.what == 2) {
            canClick = false;
            tvCode.setText(bean.time);
        } else {
            canClick = true;
            tvCode.setText("验证码");
        }
    }

    /**
     * Sent as the type of the code request. It starts at 1, becomes 2 after the first successful
     * send, and stays 2 for the rest of this activity's life.
     */
    private int yanzhengType = 1;
    /**
     * what 1 carries the send response text. Its code and msg fields are read, msg is toasted, and
     * on 200 the countdown starts. Malformed JSON or a missing key lands in the catch, which still
     * dismisses the dialog. what 2 is handled as a network failure.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("发送验证码json", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("code");
                        String return_code = jsonObject.getString("msg");
                        ToastUtil.showToast(return_code);
                        if (status == 200) {
                            // The countdown started here is what the tv_code branch and onResume
                            // later read through TimeService.getInstance().countdown.
                            TimeService.getInstance().StratTime();
                            ToastUtil.showToast("验证码发送成功");
                            yanzhengType = 2;
                            dialogDismiss();
                        } else {
                            dialogDismiss();
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(status));
                        }

                    } catch (Exception e) {
                        Log.e("发送验证码异常", e.toString());
                        ToastUtil.showToast("获取验证码异常");
                        dialogDismiss();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络错误");
                    dialogDismiss();
                    break;
            }
        }

        ;
    };

    @OnClick({R.id.back, R.id.next, R.id.tv_code,R.id.xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.next:
                // Checks stop at the first failure: empty phone, a format Utils.isMobileNO
                // rejects, empty code, then an empty or rejected password, then no gender.
                if (edtPhone.getText().toString().equals("")) {
                    ToastUtil.showToast("请输入手机号");
                } else if (!Utils.isMobileNO(edtPhone.getText().toString())) {
                    ToastUtil.showToast("手机号码格式不正确");
                } else if (edtCode.getText().toString().equals("")) {
                    ToastUtil.showToast("请输入验证码");
                } else if (edtPassword.getText().toString().equals("")) {
                    ToastUtil.showToast("请输入密码");
                } else if (!Utils.isPassword(edtPassword.getText().toString())) {
                    ToastUtil.showToast("请输入6~12位数字字母组合密码");
                } else if (!checkBoy.isChecked() && !checkGirl.isChecked()) {
                    ToastUtil.showToast("请选择性别");
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    // The phone number fills both nickname and phone. sex is 0 or 1 from the
                    // ticked box, and v_code carries the typed code.
                    map.put("nickname", edtPhone.getText().toString());
                    map.put("password", edtPassword.getText().toString());
                    if (checkBoy.isChecked()) {
                        map.put("sex", "0");
                    }
                    if (checkGirl.isChecked()) {
                        map.put("sex", "1");
                    }
                    map.put("phone", edtPhone.getText().toString());
                    map.put("v_code", edtCode.getText().toString());
                    // The reply goes to vhandler. No dialog is shown for this request; vhandler's
                    // dialogDismiss calls do nothing while it is hidden.
                    HttpCom.POST(vhandler, "https://www.gamecenter.example/app.php/user/user_phone_register", map, false);
                }
                break;
            case R.id.tv_code:
                // When canClick is false a countdown is running. The else branch reports the
                // seconds left, so a countdown at 42 toasts a retry-after-42-seconds message. It
                // stays silent when the countdown is null or already at 0.
                if (canClick) {
                    if (edtPhone.getText().toString().equals("")) {
                        ToastUtil.showToast("请输入手机号");
                    } else if (!Utils.isMobileNO(edtPhone.getText().toString())) {
                        ToastUtil.showToast("手机号码格式不正确");
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone", edtPhone.getText().toString());
                        // Concatenating with an empty string turns the int into its decimal text,
                        // "1" or "2".
                        map.put("type", yanzhengType + "");
                        HttpCom.POST(handler, "https://www.gamecenter.example/app.php/user/send_msg", map, false);
                        // Shown after the request is issued. handler hides it on every outcome,
                        // including parse failures.
                        chuliDialog.show();

                    }
                } else {
                    if (TimeService.getInstance().countdown != null && TimeService.getInstance().countdown.time != 0) {
                        ToastUtil.showToast("请于" + TimeService.getInstance().countdown.time + "秒后重试");
                    }
                }
                break;
            case R.id.xieyi:
                // This is the last case, so the missing break cannot fall through.
                startActivity(new Intent(RegisterPhoneActivity.this,XieYiActivity.class));
        }
    }

    private void dialogDismiss() {
        if (chuliDialog.isShowing()) {
            chuliDialog.dismiss();
        }
    }

    /**
     * Follows the same message protocol as handler. what 1's text is reduced to a status code by
     * DNSRegister: 200 shows success and finishes the activity, and other codes are mapped to text
     * by ErrorCodeUtils. what 2 reports a network error.
     */
    @SuppressLint("HandlerLeak")
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int code = HttpUtils.DNSRegister(msg.obj.toString());
                    if (code == 200) {
                        dialogDismiss();
                        ToastUtil.showToast("注册成功");
                        RegisterPhoneActivity.this.finish();
                    } else {
                        dialogDismiss();
                        ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                    }
                    break;
                case 2:
                    dialogDismiss();
                    ToastUtil.showToast("网络错误");
                    break;
            }
        }

        ;
    };

    @Override
    public void onResume() {
        super.onResume();
        // The check comes first because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The end of a countdown that ran out while paused was not received: free the button here.
        if (TimeService.getInstance().countdown == null || TimeService.getInstance().countdown.time == 0) {
            canClick = true;
            tvCode.setText("验证码");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Countdown events posted while paused are not delivered to this screen, so tvCode can
        // show a stale number until the next event after resuming.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
