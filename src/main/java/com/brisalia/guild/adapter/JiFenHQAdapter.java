/*
 * Lists JiFenBean records and gives each new JiFenHolder the huoqu flag. The public constructor
 * sets the flag to true; subclasses pass false through the protected one.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.JiFenBean;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.JiFenHolder;

/**
 * 获得积分记录；JiFenSYAdapter、MyDHJLListAdapter 用同一种条目列出花掉的积分
 */
public class JiFenHQAdapter extends HolderListAdapter<JiFenBean> {
    /**
     * Fixed for the life of the adapter, so every row of one list shares the same value.
     */
    private final boolean huoqu;

    public JiFenHQAdapter(Activity activity) {
        this(activity, true);
    }

    protected JiFenHQAdapter(Activity activity, boolean huoqu) {
        super(activity);
        this.huoqu = huoqu;
    }

    @Override
    protected BaseHolder<JiFenBean> newHolder() {
        return new JiFenHolder(huoqu);
    }
}
