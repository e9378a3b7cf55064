/*
 * Lists InformationBean items through HolderListAdapter, creating an InformationHolder for each
 * new row. View reuse, binding and the refresh on setList come from the base class.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.InformationBean;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.InformationHolder;

/**
 * 资讯页的文章列表（Fragment_Information 资讯、Fragment_Act 活动）：每篇文章一行（InformationHolder）
 */
public class InformationListAdapter extends HolderListAdapter<InformationBean> {
    public InformationListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<InformationBean> newHolder() {
        return new InformationHolder();
    }
}
