/*
 * Lists MyYaoqingBean items through HolderListAdapter, creating a MyYaoqingHolder for each new
 * row. View reuse and the refresh on setList come from the base class.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.MyYaoqingBean;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.MyYaoqingHolder;

/**
 * 我的邀请（MyInvitationActivity）：邀请到的每位好友一行（MyYaoqingHolder）
 */
public class MyYaoqingAdapter extends HolderListAdapter<MyYaoqingBean> {
    public MyYaoqingAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<MyYaoqingBean> newHolder() {
        return new MyYaoqingHolder();
    }
}
