/*
 * Hosts a multi-step registration. initView shows RegisterEdtInformation in R.id.frame, and
 * setNumberPages swaps that container to one of four fragments by index, hiding the soft keyboard
 * first. phone, name, pass and xingbie are public fields filled through the setters, so values set
 * on one page stay on the activity across fragment swaps. The back row only finishes the activity.
 */
package com.brisalia.guild.activity.four;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.Tools.Utils;
import com.brisalia.guild.Fragment.RegisterEdtInformation;
import com.brisalia.guild.Fragment.RegisterFinish;
import com.brisalia.guild.Fragment.RegisterPhoneFragment;
import com.brisalia.guild.Fragment.RegisterVerificationCode;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

public class RegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;

    /**
     * Kept from initView so setNumberPages can begin new transactions. Page 0 is the same fragment
     * class as the initial screen.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * These start as empty strings, not null, until the matching setter runs.
     */
    public String phone = "";
    public String name = "";
    public String pass = "";
    public String xingbie = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("注册");
        back.setVisibility(View.VISIBLE);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, new RegisterEdtInformation());
        transaction.commit();
    }

    @OnClick(R.id.back)
    public void onClick() {
        this.finish();
    }

    /**
     * 监听各个页面的跳转
     *
     * @param page 页面类型
     */
    public void setNumberPages(int page) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding the keyboard first stops it from staying open for an input field that the
            // replace below removes.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Each call builds a new fragment instance, so a page reached again starts fresh. An index
        // outside 0 to 3 commits an empty transaction, and the current page stays. No back-stack
        // entry is added.
        switch (page) {
            case 0:
                transaction.replace(R.id.frame, new RegisterEdtInformation());
                break;
            case 1:
                transaction.replace(R.id.frame, new RegisterPhoneFragment());
                break;
            case 2:
                transaction.replace(R.id.frame, new RegisterVerificationCode());
                break;
            case 3:
                transaction.replace(R.id.frame, new RegisterFinish());
                break;

        }
        transaction.commit();
    }


    /**
     * 得到手机号码
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 得到名字
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 得到密码
     */
    public void setPass(String pass) {
        this.pass = pass;
    }

    /**
     * 得到性别
     */
    public void setXing(String xin) {
        this.xingbie = xin;
    }


}
