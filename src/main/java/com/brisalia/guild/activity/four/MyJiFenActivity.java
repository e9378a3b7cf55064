/*
 * Shows the user's current points and two swipeable record pages, keeping a radio-button pair, an
 * underline image and a ViewPager in step. Checking a button moves the pager, and selecting a page
 * checks its button and slides the line by one width per page. On every resume it requests user
 * info from HttpCom.UserInfoUrl and shows the points from it. The fangfa text opens
 * JiFenguideActivity.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.Fragment.my.JiFenHuoquFragment;
import com.brisalia.guild.Fragment.my.JiFenShiYongFragment;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * 我的积分：当前积分，获得与使用两页记录（左右滑动或点标签切换），积分获取方法
 */
public class MyJiFenActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fangfa)
    TextView fangfa;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.btn_hq)
    RadioButton btnHq;
    @BindView(R.id.btn_sy)
    RadioButton btnSy;
    @BindView(R.id.btn_group)
    RadioGroup btnGroup;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.jf_viewpager)
    ViewPager jfViewpager;

    @Override
    public void initView() {
        setContentView(R.layout.activity_myjifen);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("我的积分");
        // Both pages are created once here and returned by index: 0 is JiFenHuoquFragment and 1 is
        // JiFenShiYongFragment. The adapter never makes new ones.
        final Fragment[] pages = {new JiFenHuoquFragment(), new JiFenShiYongFragment()};
        jfViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than btn_hq maps to page 1.
                jfViewpager.setCurrentItem(checkedId == R.id.btn_hq ? 0 : 1);
            }
        });
        jfViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? btnHq : btnSy).setChecked(true);
                // The line moves by its own width per page. For example, a 200-pixel line sits at
                // 0 for page 0 and at 200 for page 1.
                line.setTranslationX(position * line.getWidth());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        HttpCom.POST(handler, HttpCom.UserInfoUrl, map, false);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a success reply updates the text; on failure the previous value stays.
            if (msg.what == 1) {
                UserInfo userInfo = HttpUtils.DNSUser(msg.obj.toString());
                // A reply that parses to null shows four dashes in place of a number.
                jifen.setText(userInfo != null ? userInfo.jifen : "----");
            }
        }
    };

    @OnClick({R.id.back, R.id.fangfa})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fangfa:
                startActivity(new Intent(this, JiFenguideActivity.class));
                break;
        }
    }
}
