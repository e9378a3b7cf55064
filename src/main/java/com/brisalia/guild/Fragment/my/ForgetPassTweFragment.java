/*
 * Runs the second step of password recovery: the user enters an account, requests a verification
 * code, and submits that code with the password the activity holds from the first step. Opening
 * the view fires a request for support contact info, and its reply in bhandler arms the support
 * button to open a chat. Code requests go through getYanzheng and handler, where the niu flag
 * blocks overlapping sends and a 60-second TimeCount locks the button after a successful send.
 * Submission replies arrive in vhandler, which closes the activity on success.
 */
package com.brisalia.guild.Fragment.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.bean.AboutUs;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.ForgetPassActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassTweFragment extends Fragment {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.yanzhengma)
    EditText yanzhengma;
    @BindView(R.id.yanzheng)
    TextView yanzheng;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.btn_kefu)
    TextView btnKefu;
    /**
     * Countdown started after each successful code send. It is cancelled in onDestroyView so its
     * ticks stop touching the released view.
     */
    private TimeCount time1;
    /**
     * True when a new code may be requested. getYanzheng clears it before sending, and it returns
     * to true on a failed reply, a parse error or when the countdown finishes.
     */
    private boolean niu = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_forgetpasstwe, null);
        ButterKnife.bind(this, inflate);
        // No parameters are sent with this request; the reply is handled in bhandler.
        HttpCom.POST(bhandler, "https://www.guild-app.example/app.php/Base/about_us", null, false);

        return inflate;
    }

    @OnClick({R.id.ok, R.id.yanzheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
                String account = phone.getText().toString();
                String code = yanzhengma.getText().toString();

                if (account.equals("")) {
                    ToastUtil.showToast("请输入账号");
                } else if (code.equals("")) {
                    ToastUtil.showToast("请输入验证码");
                } else {

                    // The password sent is read from the activity's OnePass field, which the first
                    // fragment sets through setOnePass. The cast assumes the host is
                    // ForgetPassActivity.
                    ForgetPassActivity activity = (ForgetPassActivity) getActivity();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("account", account);
                    params.put("v_code", code);
                    params.put("password", activity.OnePass);
                    HttpCom.POST(vhandler, "https://www.guild-app.example/app.php/user/forget_password", params, false);

                }


                break;
            case R.id.yanzheng:

                getYanzheng();

                break;
        }
    }

    //    定时器倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            niu = false;
            yanzheng.setClickable(false);
            // Shows whole seconds left using integer division: 59999 ms displays as 59.
            yanzheng.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            niu = true;
            yanzheng.setText("重新获取验证码");
            // Replaces the click binding with a direct call to getYanzheng. Setting a listener
            // also makes the view clickable again after onTick disabled it.
            yanzheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getYanzheng();
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    Handler bhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; any other result leaves the support button without a
            // listener.
            switch (msg.what) {
                case 1:// 成功啦
                    try {

                        final AboutUs aboutUs = HttpUtils.DNSAboutUs(msg.obj.toString());
                        // Without a contact number the button stays unarmed and the user is told
                        // to try again later.
                        if (aboutUs.kefuQQ == null || aboutUs.kefuQQ.equals("")) {
                            ToastUtil.showToast("为获取到客服QQ信息，请稍后重试");
                        } else {
                            btnKefu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Log.e("客服QQ", aboutUs.kefuQQ);
                                    // The chat intent is launched only if that package is
                                    // installed; otherwise a toast is shown.
                                    if (checkApkExist(getActivity(), "com.tencent.mobileqq")) {
                                        getActivity().startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + aboutUs.kefuQQ + "&version=1")));
                                    } else {
                                        ToastUtil.showToast("本机未安装QQ应用");
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e("忘记密码页面请求客服QQ异常", e.toString());
                    }
                    break;
            }
        }
    };

    /**
     * Returns false for a null or empty name. Otherwise it asks the PackageManager for the app's
     * info and treats NameNotFoundException as not installed. GET_UNINSTALLED_PACKAGES also
     * matches apps that were removed but kept their data.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 成功啦
                    Log.e("发送验证码json", msg.obj.toString());
                    try {
                        // The reply's numeric code field decides the outcome. Only 200 starts the
                        // countdown; any other value shows the message from ErrorCodeUtils and
                        // lets the user try again.
                        int status = new JSONObject(msg.obj.toString()).getInt("code");
                        if (status == 200) {
                            // 60000 ms in 1000 ms steps gives about sixty ticks before onFinish
                            // runs.
                            time1 = new TimeCount(60000, 1000);
                            time1.start();
                            ToastUtil.showToast("验证码发送成功");
                        } else {
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(status));
                            niu = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析验证码异常", e.toString());
                        niu = true;
                    }
                    break;
                // A network failure only re-enables requests; no message is shown.
                case 2:// 失败啦
                    niu = true;
                    break;
            }
        }
    };


    public void getYanzheng() {
        String account = phone.getText().toString();
        if (account.equals("")) {
            ToastUtil.showToast("请输入账号");
        } else {
            // While niu is false, taps are ignored without feedback, so an in-flight request or a
            // running countdown cannot start another send.
            if (niu) {
                HashMap<String, String> params = new HashMap<>();
                params.put("account", account);
                niu = false;
                HttpCom.POST(handler, "https://www.guild-app.example/app.php/user/forget_send_msg", params, false);
            }
        }
    }

    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 成功啦
                    // Only a true result from DNSForget closes the activity. A false result or any
                    // other message type leaves the page as it is.
                    boolean forget = HttpUtils.DNSForget(msg.obj.toString());
                    if (forget) {

                        getActivity().finish();

                    }

                    break;

            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (time1 != null) {
            time1.cancel();
        }
    }

}
