/*
 * Lists SignBean items through HolderListAdapter, creating a SignHolder for each new cell. Binding
 * and refresh come from the base class.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.SignBean;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.SignHolder;

/**
 * 签到对话框里七天的格子
 */
public class SignAdapter extends HolderListAdapter<SignBean> {
    public SignAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<SignBean> newHolder() {
        return new SignHolder();
    }
}
