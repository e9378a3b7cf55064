/*
 * Runs the first registration step. It collects a nickname, a password and a gender, validates
 * them when next is tapped, and on success stores them on the hosting RegisterActivity and asks it
 * to move to page 1. ButterKnife binds the fields and the click handler in onCreateView. initdata,
 * which wires the two gender boxes to uncheck each other, must run after that bind because it uses
 * the bound fields.
 */
package com.brisalia.guild.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.RegisterActivity;

public class RegisterEdtInformation extends Fragment {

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

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register_edtinfo, null);
        ButterKnife.bind(this, view);
        initdata();
        return view;
    }

    private void initdata() {

        // Checking one box unchecks the other, but unchecking never checks the other, so no gender
        // may be selected; onClick tests for that case.
        checkBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    checkGirl.setChecked(false);
                }
            }
        });
        checkGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    checkBoy.setChecked(false);
                }
            }
        });

    }
    @OnClick(R.id.next)
    public void onClick() {
        // Lengths are counted in Java chars of the raw text, with no trimming.
        int nicknameLength = edtNickname.getText().length();
        int passwordLength = edtPassword.getText().length();

        String nickname = edtNickname.getText().toString();
        String password = edtPassword.getText().toString();

        // Checks stop at the first failure, in this order: empty nickname, empty password, no
        // gender, nickname over 12, password over 12, password under 6. For example, a 5-character
        // password with a nickname and gender filled in reaches the last check and gets the
        // too-short toast; 6 to 12 characters pass.
        if (nickname.equals("")) {
            ToastUtil.showToast("请输入昵称");
        } else if (password.equals("")) {
            ToastUtil.showToast("请输入密码");
        } else if(!checkBoy.isChecked() && !checkGirl.isChecked()) {
            ToastUtil.showToast("请选择性别");
        } else if(nicknameLength > 12){
            ToastUtil.showToast("昵称长度大于12位字符");
        } else if(passwordLength > 12){
            ToastUtil.showToast("密码长度大于12位字符");
        } else if(passwordLength < 6){
            ToastUtil.showToast("密码长度小于6位字符");
        } else {

            // The cast requires the host to be a RegisterActivity; any other host throws
            // ClassCastException here.
            RegisterActivity activity = (RegisterActivity) getActivity();
            activity.setName(nickname);
            activity.setPass(password);
            //性别 1：女 0：男
            if(checkGirl.isChecked()){
                activity.setXing("1");
            }else if(checkBoy.isChecked()){
                activity.setXing("0");
            }else {
                ToastUtil.showToast("请选择性别");
                return;
            }
            // The activity is asked to switch to page 1 only after the name, password and gender
            // are stored on it.
            activity.setNumberPages(1);
        }
    }

}
