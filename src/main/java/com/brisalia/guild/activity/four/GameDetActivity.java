/*
 * Shows one game's detail header and a ViewPager with four tab buttons for the game id passed as
 * an intent extra. initView sizes the tab indicator and installs the pager adapter and tab
 * listeners. It then posts a detail request, with the logged-in user's token when there is one,
 * and the reply handler fills the header views. Tabs and pages stay in step both ways: checking a
 * radio button selects its page, selecting a page checks its button, and scrolling slides the
 * indicator. While resumed, the activity observes DownloadManager's download count and shows it in
 * a badge.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.GameDetFragmentAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.DownloadnumObserver;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class GameDetActivity extends BaseFragmentActivity implements DownloadnumObserver {

    @BindView(R.id.home_game_icon)
    FilletImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.game_size)
    TextView gameSize;
    @BindView(R.id.home_game_ratingBar)
    RatingBar homeGameRatingBar;
    @BindView(R.id.down_num)
    TextView downNum;
    @BindView(R.id.zhishu)
    RelativeLayout zhishu;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.fanli)
    TextView fanli;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.down_manger)
    ImageView downManger;

    @BindView(R.id.downloading_count)
    TextView downloadingCount;

    @BindView(R.id.btn_group)
    RadioGroup btnGroup;

    @BindView(R.id.btn_jianjie)
    RadioButton btnJianjie;
    @BindView(R.id.btn_gift)
    RadioButton btnGift;
    @BindView(R.id.btn_startfu)
    RadioButton btnStartfu;
    @BindView(R.id.btn_pinglun)
    RadioButton btnPinglun;

    @BindView(R.id.kf_viewpager)
    ViewPager kfViewpager;
    @BindView(R.id.zhekou)
    TextView zhekou;

    @BindView(R.id.line)
    ImageView line;

    /**
     * Parsed detail. It is null until the reply arrives, and stays null if parsing fails.
     */
    private AppInfo appInfo;

    private String id;

    private int screenWidth;

    /**
     * Optional extra. When it equals the discount label, the header shows the discount value;
     * otherwise it shows the rebate percentage.
     */
    private String type;

    @Override
    public void initView() {
        setContentView(R.layout.activity_gamedet);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        Utils.initActionBarPosition(this, tou);
        title.setText("");
        // With three pages kept off screen on each side, all four tab pages stay alive once
        // created, so switching tabs does not rebuild them.
        kfViewpager.setOffscreenPageLimit(3);
        // Pager and indicator setup runs before the request is posted, so the tabs work whenever
        // the reply lands.
        initdata();

        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", id);
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            map.put("token", loginUser.token);
        }
        Log.e("游戏ID", id);

        // The reply goes to handler: message what 1 carries the response body and what 2 signals a
        // network failure.
        HttpCom.POST(handler, "https://www.appserver.example/app.php/Game/get_game_detail", map, false);
    }




    private void initdata() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = getWindow().getWindowManager();
        //获取屏幕宽高
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        //线条的宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
        //设置线条宽度为屏幕的1/4
        lp.width = screenWidth / 4;
        // The line spans one of four tabs: on a 1080-pixel-wide screen it is 1080 / 4 = 270 pixels
        // wide.
        line.setLayoutParams(lp);

        if (id != null) {
            GameDetFragmentAdapter gameDetFragmentAdapter = new GameDetFragmentAdapter(getSupportFragmentManager(), id);
            kfViewpager.setAdapter(gameDetFragmentAdapter);
        } else {
            GameDetFragmentAdapter gameDetFragmentAdapter = new GameDetFragmentAdapter(getSupportFragmentManager(), id);
            kfViewpager.setAdapter(gameDetFragmentAdapter);
        }

        //点击标签切换到对应页面
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each tab button maps to a fixed page index from 0 to 3. setCurrentItem then
                // fires onPageSelected, which checks the same button again. Checking an
                // already-checked button fires no change, so the two listeners do not loop.
                switch (checkedId) {
                    case R.id.btn_jianjie:
                        kfViewpager.setCurrentItem(0);
                        break;

                    case R.id.btn_gift:
                        kfViewpager.setCurrentItem(1);
                        break;
                    case R.id.btn_startfu:
                        kfViewpager.setCurrentItem(2);
                        break;
                    case R.id.btn_pinglun:
                        kfViewpager.setCurrentItem(3);
                        break;
                }
            }
        });

        //滑动状态监听器
        kfViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The margin follows the fractional page position: at position 1 with offset 0.5 on a
            // 1080-pixel screen, leftMargin is (1.5 * 1080) / 4 = 405.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position 当前页面，及你点击滑动的页面
                // positionOffset 当前页面偏移的百分比
                // positionOffsetPixels 当前页面偏移的像素位置
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();

                //线条随滑动进度按屏幕宽度的1/4移动
                lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 4);
                //重新设置布局参数
                line.setLayoutParams(lp);

            }

            //某个页面被选中的标签跟着变化
            @Override
            public void onPageSelected(int position) {

                // Keeps the radio group in step after a swipe. A position outside 0 to 3 leaves
                // the checked button unchanged.
                switch (position) {
                    case 0:
                        btnJianjie.setChecked(true);
                        break;
                    case 1:
                        btnGift.setChecked(true);
                        break;
                    case 2:
                        btnStartfu.setChecked(true);
                        break;
                    case 3:
                        btnPinglun.setChecked(true);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Fills the header from the detail reply. It runs on the main looper, so the views can be
     * touched directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    appInfo = HttpUtils.DNSGameDel(msg.obj.toString());
                    // A null parse leaves the header as it was and shows no message.
                    if (appInfo != null) {


                        //游戏头像
                        MCUtils.fillImage(homeGameIcon, appInfo.iconurl);

                        // The name shortened by Utils.getJieQu is used for both the header name
                        // and the toolbar title.
                        String jieQu = Utils.getJieQu(appInfo.name);

                        //游戏名称
                        homeGameName.setText(jieQu);

                        gameSize.setText(appInfo.size);

                        //游戏星级
                        homeGameRatingBar.setRating(appInfo.rating);

                        //特色
                        jianjie.setText(appInfo.features);

                        //下载人数
                        downNum.setText(appInfo.DownNum + "人下载");

                        title.setText(jieQu);

                        //如果不为空 , 并且等于折扣
                        if (type != null && type.equals("折扣")) {
                            zhekou.setText(appInfo.discount + "");
                            fanli.setText("折");
                        } else {
                            zhekou.setText("返利");

                            // Cuts the text at the first ".00": "5.00" shows as "5%", while "5.50"
                            // has no ".00" and shows as "5.50%".
                            int i = appInfo.fanli.indexOf(".00");

                            //找到".00"时去掉小数部分
                            if (i != -1) {
                                String substring = appInfo.fanli.substring(0, i);
                                fanli.setText(substring + "%");
                            } else {
                                fanli.setText(appInfo.fanli + "%");
                            }
                        }
                    }

                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };


    @OnClick({R.id.back, R.id.down_manger})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.down_manger:
                startActivity(new Intent(GameDetActivity.this,DownloadActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for count changes and pushes the current count at once, so the badge is
        // correct even if downloads changed while paused.
        DownloadManager.getInstance().addnumObserver(this);
        onDownloadnumChanged(DownloadManager.getInstance().getNum());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with onResume, so the activity gets no count updates while
        // paused.
        DownloadManager.getInstance().deletenumObserver(this);
    }

    @Override
    public void onDownloadnumChanged(int count) {
        // A zero count hides the badge instead of showing 0. Any other value, negatives included,
        // is shown as text.
        if (count == 0) {
            downloadingCount.setVisibility(View.GONE);
        } else {
            downloadingCount.setVisibility(View.VISIBLE);
            downloadingCount.setText("" + count);
        }
    }




}
