/*
 * Shows a full-screen, swipeable gallery of the images named by a string list passed in the
 * intent, with a row of dots marking the current page. onCreate reads the start index, then
 * initViewPagerNum reads the "jietu" list, builds one dot per image, attaches the adapter and
 * jumps to the start index. The page-change listener moves the enabled state from the previous dot
 * to the new one using mPreviousPos, and tapping any image closes the activity.
 */
package com.brisalia.guild.activity.four;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mc.developmentkit.utils.MCUtils;
import com.brisalia.guild.R;

import java.util.List;

import org.xutils.x;

/**
 * 游戏截图浏览界面
 */
public class ScreenshotsActivity extends Activity {
    private ViewPager viewPager;
    private int pos;
    private List<String> topTus;
    private LinearLayout home_circle;
    private MyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        //4.4版本透明状态栏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Starting page, 0 when the extra is absent; applied only after the adapter is set.
        pos=getIntent().getIntExtra("pos",0);
        initViews();
    }

    public void initViews(){
        initView();
    }
    ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // getCount equals the list size, so position is already in range and the modulo leaves
            // it unchanged.
            int pos = position % topTus.size();
            home_circle.getChildAt(pos).setEnabled(true);
            // mPreviousPos starts at 0, matching the first dot, which initData leaves enabled;
            // opening at pos 3, for example, selects page 3, enabling dot 3 and disabling dot 0.
            home_circle.getChildAt(mPreviousPos).setEnabled(false);
            mPreviousPos = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * 初始化圆点
     */
    private void initData() {

        // Dot 0 keeps its default enabled state and layout params; every later dot gets a 15-pixel
        // left margin and starts disabled, so exactly one dot is enabled before any page is
        // selected.
        for (int i = 0; i < topTus.size(); i++) {
            ImageView imageView = new ImageView(x
                    .app());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 从第二个点开始添加距离左边的距离
            if (i != 0) {
                params.leftMargin = 15;
                imageView.setLayoutParams(params);
                // 为了体现第一个点上半部是选中的
                imageView.setEnabled(false);
            }
            // 选择器drawable代表点的形状  为Image控件设置背景图片
            imageView.setBackgroundResource(R.drawable.indicater);
            // 添加到容器中
            home_circle.addView(imageView);
        }
    }
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        home_circle = (LinearLayout) findViewById(R.id.home_circle);
        initViewPagerNum();
    }



    private void initViewPagerNum() {
        // The dot count, the adapter size and every page index all come from this list.
        topTus=getIntent().getStringArrayListExtra("jietu");
        initData();
        // 初始化ViewPager
        adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // Must follow initData and setAdapter, because the selection it triggers updates dots that
        // already exist.
        viewPager.setCurrentItem(pos);
    }

    class MyAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return topTus.size();
        }



        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView returned by instantiateItem, so identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new view is made for each page; destroyItem removes it again when the pager drops
            // that page.
            final ImageView imageView=new ImageView(getApplicationContext());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            MCUtils.fillImage(imageView,topTus.get(position));
            container.addView(imageView);
            return imageView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Index of the dot currently enabled, updated on each page selection.
     */
    private int mPreviousPos;
}
