/*
 * Lists GiftInfo items through HolderListAdapter, creating a GiftHolder for every new row. The
 * base class handles view reuse and refresh.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.GiftInfo;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.GiftHolder;

/**
 * 礼包页（GiftFragment）的列表：每个有礼包的游戏一行（GiftHolder）
 */
public class ListGiftAdapter extends HolderListAdapter<GiftInfo> {
    public ListGiftAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<GiftInfo> newHolder() {
        return new GiftHolder();
    }
}
