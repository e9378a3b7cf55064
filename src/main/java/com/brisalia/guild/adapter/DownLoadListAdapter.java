/*
 * Adds nothing to FenGameAdapter, so its rows, download updates and start/delete calls behave
 * exactly as they do there.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

/**
 * 下载中心的列表：与一类游戏的列表相同，每行一个 HomeGameHolder（在下载中心里带删除键）；start() 后把下载状态的变化交给对应的行。
 */
public class DownLoadListAdapter extends FenGameAdapter {
    public DownLoadListAdapter(Activity activity) {
        super(activity);
    }
}
