/*
 * Recharge screen with three pages shown in R.id.chong_content and chosen by the chong_group radio
 * buttons. Each check change builds a new fragment and replaces the current one: btn_zhekou gives
 * PayZheKouFragment, btn_fanli gives PayFanliFragment, and any other id gives PayPtbFragment.
 */
package com.brisalia.guild.activity.four;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.Tools.Utils;
import com.brisalia.guild.Fragment.PayFanliFragment;
import com.brisalia.guild.Fragment.PayPtbFragment;
import com.brisalia.guild.Fragment.PayZheKouFragment;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

/**
 * 充值：平台币充值、折扣充值、返利充值三页，顶上三个按钮切换，开始在平台币充值。
 * 首页的充值入口与“我的”的棒币充值在已登录时打开它。
 */
public class ChongActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.chong_group)
    RadioGroup chongGroup;

    @Override
    public void initView() {
        setContentView(R.layout.activity_chong);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("充值");
        back.setVisibility(View.VISIBLE);
        chongGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every id other than the two matched ones, btn_ptb included, falls through to
                // PayPtbFragment.
                Fragment page = checkedId == R.id.btn_zhekou ? new PayZheKouFragment()
                        : checkedId == R.id.btn_fanli ? new PayFanliFragment() : new PayPtbFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.chong_content, page).commit();
            }
        });
        // Checking a button after the listener is set fires the listener, which loads the first
        // page. A fresh fragment is created on every switch, so a page keeps no state once the
        // user moves to another.
        chongGroup.check(R.id.btn_ptb);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
