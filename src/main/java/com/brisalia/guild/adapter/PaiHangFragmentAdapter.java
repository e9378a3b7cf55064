/*
 * Builds one PaiHangFragment per ranking tab and passes it that tab's key under the argument
 * "key".
 */
package com.brisalia.guild.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brisalia.guild.Fragment.PaiHangFragment;

/**
 * 排行榜的四页（RankingActivity 的标签顺序）：新游、推荐、热门、下载；每页一个 PaiHangFragment，
 * 参数 "key" 是它向 game/get_game_rank_lists 要的 recommend（1 精品推荐，2 热门，3 最新，4 下载量）
 */
public class PaiHangFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by tab position: tab 0 gets "3", tab 1 gets "1", tab 2 gets "2" and tab 3 gets "4".
     * getCount returns this array's length, so a new tab needs a new key here.
     */
    private static final String[] KEYS = {"3", "1", "2", "4"};

    public PaiHangFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        PaiHangFragment fragment = new PaiHangFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", KEYS[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }
}
