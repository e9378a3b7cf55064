/*
 * Lists AppInfo items through HolderListAdapter, creating a DiscountHolder for every new row. The
 * base class handles view reuse, binding and the refresh on setList.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.AppInfo;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.DiscountHolder;

/**
 * 折扣游戏的列表（DiscountZoneActivity）：每个游戏一行（DiscountHolder），带它的充值折扣
 */
public class DiscountListAdapter extends HolderListAdapter<AppInfo> {
    public DiscountListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<AppInfo> newHolder() {
        return new DiscountHolder();
    }
}
