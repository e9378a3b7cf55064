/*
 * Shows a four-tab ranking screen: a RadioGroup of four buttons over a ViewPager fed by
 * PaiHangFragmentAdapter. An indicator line a quarter of the screen wide slides under the current
 * tab. Checking a button moves the pager, and selecting a page checks the matching button, so the
 * two stay in step whichever one the user touches. Scrolling moves the line's left margin along
 * with the pages. The "type" intent extra picks the starting page once the adapter is set.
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
import com.brisalia.guild.adapter.PaiHangFragmentAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

/**
 * 排行榜
 */
public class RankingActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_new)
    RadioButton btnNew;
    @BindView(R.id.btn_tuijian)
    RadioButton btnTuijian;
    @BindView(R.id.btn_hot)
    RadioButton btnHot;
    @BindView(R.id.btn_down)
    RadioButton btnDown;
    @BindView(R.id.btn_group)
    RadioGroup btnGroup;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.kf_viewpager)
    ViewPager kfViewpager;
    /**
     * Read once in initdata, then reused by every scroll callback to size and place the indicator.
     */
    private int screenWidth;


    @Override
    public void initView() {
        setContentView(R.layout.activity_ranking);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
        int type = getIntent().getIntExtra("type", 0);
        title.setText("排行榜");
        back.setVisibility(View.VISIBLE);
        // initdata must run before the switch, because ViewPager ignores setCurrentItem while it
        // has no adapter.
        initdata();
        // type 1 opens page 1 and type 2 opens page 2; type 3, the default 0 and any other value
        // end on page 0.
        switch (type) {
            case 1:
                kfViewpager.setCurrentItem(1);
                break;
            case 2:
                kfViewpager.setCurrentItem(2);
                break;
            case 3:
                kfViewpager.setCurrentItem(0);
                break;

        }
    }

    private void initdata() {
        // 处理底下指示器
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
        // Integer division: a 1080 px screen gives a 270 px line, and so does a 1081 px screen.
        lp.width = screenWidth / 4;
        line.setLayoutParams(lp);
        // A limit of 3 keeps all three other pages alive beside the current one, so none of the
        // four fragments is torn down while swiping.
        kfViewpager.setOffscreenPageLimit(3);
        final PaiHangFragmentAdapter paiHangFragmentAdapter = new PaiHangFragmentAdapter(getSupportFragmentManager());
        kfViewpager.setAdapter(paiHangFragmentAdapter);
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_new:
                        kfViewpager.setCurrentItem(0);
                        break;
                    case R.id.btn_tuijian:
                        kfViewpager.setCurrentItem(1);
                        break;

                    case R.id.btn_hot:
                        kfViewpager.setCurrentItem(2);
                        break;
                    case R.id.btn_down:
                        kfViewpager.setCurrentItem(3);
                        break;
                }
            }
        });
        kfViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
                // Example: on a 1080 px screen, halfway from page 1 to page 2 gives position 1 and
                // offset 0.5, so the margin is 1.5 × 1080 / 4 = 405 px. The float division
                // truncates only at the cast.
                lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 4.0f);
                line.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // setChecked triggers the group listener, which asks for the page already showing,
                // so the two listeners do not loop.
                switch (position) {
                    case 0:
                        btnNew.setChecked(true);
                        break;
                    case 1:
                        btnTuijian.setChecked(true);
                        break;

                    case 2:
                        btnHot.setChecked(true);
                        break;

                    case 3:
                        btnDown.setChecked(true);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
