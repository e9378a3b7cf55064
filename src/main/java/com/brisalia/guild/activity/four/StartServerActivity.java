/*
 * Shows a two-tab server schedule: a RadioGroup of two buttons above a ViewPager, with an
 * indicator image that slides under the buttons. initView sets the title and shows back. initdata
 * then measures the screen, sizes the indicator to half its width, installs the page adapter and
 * links the tab and page listeners so each follows the other. Both the sizing and the
 * scroll-driven indicator position read screenWidth.
 */
package com.brisalia.guild.activity.four;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.Tools.Utils;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.KaiFuFragmentAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

public class StartServerActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_hq)
    RadioButton btnJJ;
    @BindView(R.id.btn_sy)
    RadioButton btnYK;
    @BindView(R.id.btn_group)
    RadioGroup btnGroup;
    @BindView(R.id.kf_viewpager)
    ViewPager kfViewpager;
    @BindView(R.id.line)
    ImageView line;
    /**
     * Screen width in pixels, set once in initdata before the listeners that read it can fire.
     */
    private  int screenWidth;
    @Override
    public void initView() {
        setContentView(R.layout.activity_startserver);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
        title.setText("开服表");
        back.setVisibility(View.VISIBLE);
        initdata();
    }

    private void initdata() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The indicator's layout params are cast to LinearLayout.LayoutParams, so line must sit
        // directly inside a LinearLayout or this throws ClassCastException.
        screenWidth = outMetrics.widthPixels;
        //获取组件line的布局
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
        //设置其宽度为屏幕的二分之一
        lp.width=screenWidth/2;
        //重新设置line的布局
        line.setLayoutParams(lp);
        KaiFuFragmentAdapter kaiFuFragmentAdapter = new KaiFuFragmentAdapter(getSupportFragmentManager());
        kfViewpager.setAdapter(kaiFuFragmentAdapter);
        //RadioGroup的item点击事件
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Together with onPageSelected below, this keeps tab and page in step: clicking a
                // button selects its page, and swiping to a page checks its button.
                switch(checkedId)
                {
                    case R.id.btn_hq:
                        kfViewpager.setCurrentItem(0);
                        break;
                    case R.id.btn_sy:
                        kfViewpager.setCurrentItem(1);
                        break;
                }
            }
        });
        //ViewPager页面切换监听器
        kfViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                //页面切换后根据当前位置设置按钮选中状态
                switch(position)
                {
                    // Only pages 0 and 1 have a button, so any other position leaves the checked
                    // button unchanged.
                    case 0:
                        btnJJ.setChecked(true);
                        break;
                    case 1:
                        btnYK.setChecked(true);
                        break;
                }
            }

            // Moves the indicator half a screen per page, following the swipe. With screenWidth
            // 1080, position 0 and positionOffset 0.5, the margin is (0 + 0.5) * 1080 / 2 = 270
            // pixels, and at rest on page 1 it is 540.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //获取组件line的布局
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
                //根据页面的滑动设置line距离左边的距离
                lp.leftMargin = (int)((position+positionOffset)*screenWidth/2);
                //重新设置line的布局
                line.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Bound only to back, so it needs no view argument.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
