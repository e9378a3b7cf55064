/*
 * Hosts a two-step password recovery flow inside one frame. initView shows the step-one fragment,
 * and the public setNumberPages swaps the frame between the step-one and step-two fragments. Each
 * swap hides the soft keyboard first and commits a new replace transaction, so the previous step's
 * fragment and its input state are discarded. setOnePass and setTwePass hold strings on the
 * activity across steps: OnePass starts as an empty string and TwePass as null.
 */
package com.brisalia.guild.activity.four;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.Tools.Utils;
import com.brisalia.guild.Fragment.my.ForgetPassOneFragment;
import com.brisalia.guild.Fragment.my.ForgetPassTweFragment;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

public class ForgetPassActivity extends BaseFragmentActivity {


    @BindView(R.id.tou)
    ImageView tou;

    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.frame)
    FrameLayout frame;

    private FragmentManager manager;

    private FragmentTransaction transaction;

    /**
     * Public and starts as an empty string, so it reads as "" rather than null until setOnePass
     * runs.
     */
    public String OnePass = "";

    private String TwePass;

    @Override
    public void initView() {
        setContentView(R.layout.activity_forgetpass);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
        title.setText("找回密码");
        back.setVisibility(View.VISIBLE);
        manager = getSupportFragmentManager();
        // Only this first transaction is kept in the field. A committed FragmentTransaction cannot
        // be committed again, so setNumberPages opens a local transaction for each switch.
        transaction=manager.beginTransaction();
        transaction.replace(R.id.frame,new ForgetPassOneFragment());
        transaction.commit();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    public void setOnePass(String onePass){
        this.OnePass=onePass;
    }

    public void setTwePass(String twePass){
        this.TwePass=twePass;
    }

    // 0 第一步页面
    // 1 第二步页面
    public void setNumberPages(int page){

        //切换页面前先收起软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Using the decor view's window token closes the keyboard whatever view has focus,
            // before the replace removes the focused field.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        FragmentTransaction transaction = manager.beginTransaction();
        // A page value other than 0 or 1 matches no case, so an empty transaction is committed and
        // the current fragment stays.
        switch (page){
            case 0:
                transaction.replace(R.id.frame,new ForgetPassOneFragment());
                break;
            case 1:
                transaction.replace(R.id.frame,new ForgetPassTweFragment());
                break;
        }
        transaction.commit();
    }
}
