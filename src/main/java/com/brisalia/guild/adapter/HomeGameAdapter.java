/*
 * A FenGameAdapter with the home page's method names: setData just calls setList, and State() only
 * makes every visible row bind itself again.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.AppInfo;

import java.util.List;

/**
 * 首页的精品、热门、最新列表：与一类游戏的列表相同，每行一个 HomeGameHolder 带下载按钮；
 * State() 让各行重新读数据库里的下载状态（回到首页时）。
 */
public class HomeGameAdapter extends FenGameAdapter {
    public HomeGameAdapter(Activity activity) {
        super(activity);
    }

    public void setData(List<AppInfo> list) {
        setList(list);
    }

    /** 各行按数据库里的下载状态重画 */
    public void State() {
        notifyDataSetChanged();
    }
}
