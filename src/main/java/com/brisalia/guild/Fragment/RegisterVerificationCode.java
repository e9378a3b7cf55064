/*
 * Second registration page: it takes the texted code, submits the whole registration and shows the
 * resend countdown. Creating the view starts TimeService's timer, and onResume shows the
 * activity's phone and subscribes to EventBus. EvenBean events then write the time label and, when
 * not counting, turn it into a resend link. Next posts name, password, sex, phone and code, and
 * vhandler moves the activity to page 3 on code 200. The subscription is dropped in onDestroyView.
 */
package com.brisalia.guild.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.bean.EvenBean;
import com.brisalia.bean.PhoneCodeBean;
import com.brisalia.bean.RegisterBean;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.RegisterActivity;
import com.brisalia.guild.manager.TimeService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * 输入验证码
 */
public class RegisterVerificationCode extends Fragment {

    private final String TAG = "RegisterVerificationCode";

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.next)
    TextView next;

    /**
     * activity is set in onResume and used by PostMobileNumber. registerActivity is set in Next
     * and read by vhandler, so vhandler relies on Next having run first.
     */
    private RegisterActivity activity;
    private RegisterActivity registerActivity;
    private boolean niu;




    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_register_code, null);
        ButterKnife.bind(this, inflate);
        // Each new view restarts the timer, and the phone page reads that same TimeService
        // countdown before it allows another send.
        TimeService.getInstance().StratTime();
        return inflate;
    }


    @Override
    public void onResume() {
        super.onResume();
        activity = (RegisterActivity) getActivity();
        phone.setText(activity.phone);
        // The guard is needed because onResume runs on every return to the page, and registering
        // the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @OnClick(R.id.next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                Next();
                break;
        }
    }


    private void Next() {

        String code = edCode.getText().toString();
        String timeText = time.getText().toString();
        // An empty code is rejected locally, before any request is made.
        if (code.equals(""))
            ToastUtil.showToast("请输入验证码");
        else if (timeText.equals("重新获取验证码"))
            ToastUtil.showToast("请重新获取验证码");
        else {
            registerActivity = (RegisterActivity) getActivity();
            HashMap<String, String> map = new HashMap<>();
            // Nickname, password and sex come from fields that the earlier pages left on the host
            // activity; only the code is taken from this page.
            map.put("nickname", registerActivity.name);
            map.put("password", registerActivity.pass);
            map.put("sex", registerActivity.xingbie);

            map.put("phone", registerActivity.phone);
            map.put("v_code", code);
            HttpCom.POST(vhandler, "https://www.portal.example/app.php/user/user_phone_register", map, false);
        }
    }

    /**
     * 注册手机号码后的回调
     */
    @SuppressLint("HandlerLeak")
    Handler vhandler = new Handler() {
        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        Log.e(TAG + "注册返回的数据", msg.obj.toString());
                        // A parse failure or any exception from DNSRegister falls into the catch
                        // and shows "数据异常" without changing the page.
                        RegisterBean registerBean = new Gson().fromJson(msg.obj.toString(), RegisterBean.class);
                        if (registerBean.getCode() == 200) {
                            // Page 3 is the finish page, which reads the user from the stored
                            // login: DNSRegister stores the registered user as it.
                            HttpUtils.DNSRegister(msg.obj.toString());
                            registerActivity.setNumberPages(3);
                        } else
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(registerBean.getCode()));
                    } catch (Exception e) {
                        Log.e(TAG + "注册数据异常：", e.toString());
                        ToastUtils.showShortToast("数据异常");
                    }
                    break;
                case 2:
                    ToastUtils.showShortToast("网络错误");
                    break;
            }
        }
    };

    /**
     * 收事件
     */
    @Subscribe
    public void setText(EvenBean bean) {
        // When what is 2, the label stays inert while it shows bean.time. Any other value makes it
        // a tappable resend link.
        if (bean.what == 2) {
            time.setClickable(false);
            time.setText(bean.time);
        } else {
            time.setClickable(true);
            time.setText(bean.time);
            // Every event that reaches this branch sets a fresh listener, which replaces the
            // previous one. A tap sends the code again and then restarts the timer.
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostMobileNumber();
                    TimeService.getInstance().StratTime();

                }
            });
        }
    }

    /**
     * 发送验证码
     */
    private void PostMobileNumber() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", activity.phone);
        map.put("type", "2");
        // Replies arrive on handler, which acts only on what 1; any other what shows nothing.
        HttpCom.POST(handler, "https://www.portal.example/app.php/user/send_msg", map, false);
    }

    /**
     * 发送验证码后的回调
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("发送验证码json", msg.obj.toString());
                        PhoneCodeBean phoneCodeBean = new Gson().fromJson(msg.obj.toString(), PhoneCodeBean.class);
                        if (phoneCodeBean.getCode() == 200) {
                            ToastUtils.showShortToast("发送成功");
                        } else
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(phoneCodeBean.getCode()));
                    } catch (Exception e) {
                        Log.e("RegisterVerificationCode解析验证码异常", e.toString());
                        ToastUtils.showShortToast("数据异常");
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering only with the view keeps the label following the countdown while the page
        // is hidden, so its final event is not missed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


}
