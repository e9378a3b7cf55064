/*
 * Collects the phone number for registration and asks the server to text a code to it. Next checks
 * the typed number for emptiness, format and a running resend countdown in TimeService, then POSTs
 * it with type "1". The reply comes back on handler, which on code 200 gives the number to
 * RegisterActivity and moves it to page 2. A TextWatcher shows the clear button only while the
 * field has text.
 */
package com.brisalia.guild.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.PhoneCodeBean;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.RegisterActivity;
import com.brisalia.guild.manager.TimeService;

import http.HttpCom;

import java.util.HashMap;

public class RegisterPhoneFragment extends Fragment {
    private final String TAG = "RegisterPhoneFragment";
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.next)
    TextView next;
    /**
     * The number is saved when Next sends the request, because handler needs it after the reply
     * arrives. Editing the field in the meantime does not change which number is passed on.
     */
    private String phoneNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_register_phone, null);
        ButterKnife.bind(this, inflate);
        // The watcher is attached once for each created view and controls delete's visibility from
        // then on.
        edPhone.addTextChangedListener(new TextChang());
        return inflate;
    }

    @OnClick({R.id.delete, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                delete.setVisibility(View.GONE);
                // Clearing the text also fires afterTextChanged, which hides delete as well, so
                // the two steps agree.
                edPhone.setText("");
                break;
            case R.id.next:
                Next();
                break;
        }
    }


    private void Next() {
        phoneNumber = edPhone.getText().toString();
        if (phoneNumber.equals(""))
            ToastUtil.showToast("请输入手机号");
        else if (!Utils.isMobileNO(phoneNumber)) {
            ToastUtil.showToast("手机号码不正确");
        } else if (TimeService.getInstance().countdown != null && TimeService.getInstance().countdown.time != 0) {
            ToastUtil.showToast("请于" + TimeService.getInstance().countdown.time + "秒后重试");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", phoneNumber);
            map.put("type", "1");
            // handler treats what 1 as the reply body and what 2 as a network error; any other
            // what is ignored.
            HttpCom.POST(handler, "https://www.portal.example/app.php/user/send_msg", map, false);

        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                    Log.e("发送验证码json", msg.obj.toString());
                    // Any exception in this block, such as a malformed reply, a null msg.obj or a
                    // host that is not a RegisterActivity, lands in the catch and shows "数据异常".
                    PhoneCodeBean phoneCodeBean = new Gson().fromJson(msg.obj.toString(), PhoneCodeBean.class);
                    if (phoneCodeBean.getCode() == 200) {
                        ToastUtils.showShortToast("发送成功");
                        // 页面跳转
                        RegisterActivity activity = (RegisterActivity) getActivity();
                        // The number is set on the activity before the page change, so it is
                        // already in place when the next page is shown.
                        activity.setPhone(phoneNumber);
                        activity.setNumberPages(2);

                    } else
                        ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(phoneCodeBean.getCode()));
                    } catch (Exception e) {
                        Log.e("RegisterPhoneFragment解析验证码异常", e.toString());
                        ToastUtils.showShortToast("数据异常");
                    }
                    break;
                case 2:
                    ToastUtils.showShortToast("网络错误");
                    break;
            }
        }
    };

    class TextChang implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only an exactly empty string hides delete; a single space still shows it.
            if (editable.toString().equals(""))
                delete.setVisibility(View.GONE);
            else
                delete.setVisibility(View.VISIBLE);

        }
    }
}
