/*
 * Supplies the five pages of the main pager, creating a new fragment for a position only when the
 * pager asks for it.
 */
package com.brisalia.guild.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brisalia.guild.Fragment.gift.GiftFragment;
import com.brisalia.guild.Fragment.home.Home;
import com.brisalia.guild.Fragment.information.Fragment_Information;
import com.brisalia.guild.Fragment.my.MyFragment;
import com.brisalia.guild.Fragment.shop.ShopFragment;

/**
 * 主界面的五页，与底部按钮 0~4 对应：首页、礼包、商城、资讯、我的
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 are matched explicitly. Position 4, and any position beyond it, falls
        // to the default and gets MyFragment, so reordering pages means keeping this switch and
        // getCount in step.
        switch (position) {
            case 0:
                return new Home();
            case 1:
                return new GiftFragment();
            case 2:
                return new ShopFragment();
            case 3:
                return new Fragment_Information();
            default:
                return new MyFragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
