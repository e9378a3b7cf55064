/*
 * Lists GiftInfo items through HolderListAdapter, creating a MyGiftHolder for every new row. View
 * reuse and the refresh on setList come from the base class.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.GiftInfo;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.MyGiftHolder;

/**
 * 我的礼包（MyGiftActivity）：领过的每个礼包一行（MyGiftHolder），可复制激活码、删除记录
 */
public class MyGiftAdapter extends HolderListAdapter<GiftInfo> {
    public MyGiftAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<GiftInfo> newHolder() {
        return new MyGiftHolder();
    }
}
