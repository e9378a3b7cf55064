/*
 * An unchanged GameDetListPinglunAdapter, so it also copies each list and uses PinglunHolder rows.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

/**
 * 我的评论（MyCommentActivity）的列表：行与游戏评论相同（PinglunHolder），名字处是游戏名
 */
public class MyPingLunAdapter extends GameDetListPinglunAdapter {
    public MyPingLunAdapter(Activity activity) {
        super(activity);
    }
}
