/*
 * Lists PinglunBean items with one PinglunHolder per row and stores a copy of every list it is
 * given.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.PinglunBean;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.PinglunHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情评论页（GameDetCommentFragment）的列表：每条评论一行（PinglunHolder）
 */
public class GameDetListPinglunAdapter extends HolderListAdapter<PinglunBean> {
    public GameDetListPinglunAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<PinglunBean> newHolder() {
        return new PinglunHolder();
    }

    /** 存一份副本：调用方会先清空自己的列表再去请求 */
    @Override
    public void setList(List<PinglunBean> list) {
        // Because of the copy, a null list throws here, and later edits to the caller's list
        // change nothing until setList runs again.
        super.setList(new ArrayList<>(list));
    }
}
