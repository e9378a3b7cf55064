/*
 * Supplies the four pages of a game's detail pager. It creates the fragment for a position when
 * asked and gives every page the same game id under the argument "key".
 */
package com.brisalia.guild.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brisalia.guild.Fragment.home.GameDetCommentFragment;
import com.brisalia.guild.Fragment.home.GameDetGiftFragment;
import com.brisalia.guild.Fragment.home.GameDetIntroductionFragment;
import com.brisalia.guild.Fragment.home.GameDetKaifuFragment;

/**
 * 游戏详情的四页（GameDetActivity 的标签顺序）：简介、礼包、开服、评论；每页从参数 "key" 取游戏 id
 */
public class GameDetFragmentAdapter extends FragmentPagerAdapter {
    private final String id;

    public GameDetFragmentAdapter(FragmentManager fm, String id) {
        super(fm);
        this.id = id;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Positions 0 to 2 choose their fragments explicitly. Position 3, and any other value,
        // falls to the default and gets the comment page.
        switch (position) {
            case 0:
                fragment = new GameDetIntroductionFragment();
                break;
            case 1:
                fragment = new GameDetGiftFragment();
                break;
            case 2:
                fragment = new GameDetKaifuFragment();
                break;
            default:
                fragment = new GameDetCommentFragment();
                break;
        }
        // Each call builds a fresh Bundle, so the id arrives every time the pager asks for a page.
        // A null id is stored as it is.
        Bundle bundle = new Bundle();
        bundle.putString("key", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
