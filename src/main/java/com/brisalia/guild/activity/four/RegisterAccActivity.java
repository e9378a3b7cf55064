/*
 * Account-and-password registration screen. initView inflates the layout, binds the views and
 * makes the two gender boxes act as one choice. Tapping next runs ZhuCe, which validates the form,
 * posts it and shows a progress dialog. handler receives the reply, dismisses the dialog, and
 * either closes the screen on status 200 or toasts the mapped error. The back row finishes the
 * activity, and the agreement text opens XieYiActivity.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.view.ChuliDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class RegisterAccActivity extends BaseFragmentActivity {


    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edt_nickname)
    EditText edtNickname;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.check_boy)
    CheckBox checkBoy;
    @BindView(R.id.check_girl)
    CheckBox checkGirl;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.edt_password1)
    EditText edtPassword1;
    @BindView(R.id.xieyi)
    TextView xieyi;

    @Override
    public void initView() {
        setContentView(R.layout.act_register_acc);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout and stay null before it.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        Utils.initActionBarPosition(this,tou);
        title.setText("账号注册");
        // Created before any click can happen, so ZhuCe and handler call show, isShowing and
        // dismiss on it without null checks.
        chuliDialog=new ChuliDialog(this,R.style.MillionDialogStyle);
        // Checking one box clears the other, so at most one gender is ticked. Unticking leaves
        // both clear, which ZhuCe rejects.
        checkBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkGirl.setChecked(false);
                }
            }
        });
        checkGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkBoy.setChecked(false);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.next,R.id.xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.next:
                ZhuCe();
                break;
            case R.id.xieyi:
                startActivity(new Intent(RegisterAccActivity.this,XieYiActivity.class));
                break;
        }
    }
    /**
     * Created on the main thread, so handleMessage runs there. what 1 carries the response text in
     * obj, which DNSRegister reduces to a status code. what 2 is handled as a network failure. The
     * dialog is dismissed on every path, and in this handler only code 200 closes the screen.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int code = HttpUtils.DNSRegister(msg.obj.toString());
                    if (code == 200) {
                        if (chuliDialog.isShowing()) {
                            chuliDialog.dismiss();
                        }
                        ToastUtil.showToast("注册成功");
                        RegisterAccActivity.this.finish();
                    } else {
                        if (chuliDialog.isShowing()) {
                            chuliDialog.dismiss();
                        }
                        ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                    }
                    break;
                case 2:
                    if (chuliDialog.isShowing()) {
                        chuliDialog.dismiss();
                    }
                    Utils.TS("网络异常");
                    break;
            }
        }

    };
    private ChuliDialog chuliDialog;

    /**
     * Checks run in order and stop at the first failure with a toast: empty account, empty
     * password, account over 12 characters, password rejected by Utils.isPassword, no gender, then
     * a mismatched confirmation. For example, a 13-character account with a valid password reports
     * the length error. Only when every check passes is the request sent.
     */
    private void ZhuCe() {
        String hao = edtNickname.getText().toString();
        String pass = edtPassword.getText().toString();
        String pass1 = edtPassword1.getText().toString();
        int length = edtNickname.getText().length();
        if (hao.equals("")) {
            Utils.TS("请输入账号");
        } else if (pass.equals("")) {
            Utils.TS("请输入密码");
        }else if(length>12){
            ToastUtil.showToast("账号长度不能大于12位字符");
        } else if (!Utils.isPassword(pass)){
            ToastUtil.showToast("请输入6~12位数字字母组合密码");
        }else if (!checkBoy.isChecked() && !checkGirl.isChecked()) {
            ToastUtil.showToast("请选择性别");
        }else if(!pass.equals(pass1)){
            ToastUtil.showToast("两次密码不一致");
        }else{
            HashMap<String,String>map=new HashMap<>();
            map.put("account",hao);
            map.put("password",pass);
            // sex is 0 for boy and 1 for girl. The listeners keep only one box ticked, so only one
            // of these puts runs.
            if(checkBoy.isChecked()){
                map.put("sex","0");
            }
            if (checkGirl.isChecked()){
                map.put("sex","1");
            }
            // The dialog is shown right after the request is issued. The reply arrives later on
            // handler, which hides it.
            HttpCom.POST(handler,"https://www.gamecenter.example/app.php/user/user_register",map,false);
            chuliDialog.show();
        }
    }
}
