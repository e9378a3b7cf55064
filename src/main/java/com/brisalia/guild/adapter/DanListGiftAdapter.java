/*
 * Lists GiftInfo items through HolderListAdapter, creating a DanGiftHolder for every new row. View
 * reuse, data binding and refresh all come from the base class.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.GiftInfo;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.DanGiftHolder;

/**
 * 一个游戏的礼包列表（GiftListActivity）：每个礼包一行（DanGiftHolder），可领取
 */
public class DanListGiftAdapter extends HolderListAdapter<GiftInfo> {
    public DanListGiftAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<GiftInfo> newHolder() {
        return new DanGiftHolder();
    }
}
