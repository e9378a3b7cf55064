/*
 * A FenGameAdapter plus State(), which only makes every visible row bind itself again.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

/**
 * 搜索结果（SearchActivity）：与一类游戏的列表相同，每行可下载；State() 在回到页面时按记录重画各行的下载状态
 */
public class SreachAdapter extends FenGameAdapter {
    public SreachAdapter(Activity activity) {
        super(activity);
    }

    public void State() {
        notifyDataSetChanged();
    }
}
