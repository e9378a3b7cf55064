/*
 * Supplies the two pages of the server-opening pager, building a new fragment each time one is
 * requested.
 */
package com.brisalia.guild.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brisalia.guild.Fragment.StartServerJJFragment;
import com.brisalia.guild.Fragment.StartServerYKFragment;

/**
 * 开服表的两页（StartServerActivity 的标签顺序）：即将开服、已开服
 */
public class KaiFuFragmentAdapter extends FragmentPagerAdapter {
    public KaiFuFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gets StartServerJJFragment; every other position gets
        // StartServerYKFragment.
        return position == 0 ? new StartServerJJFragment() : new StartServerYKFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
