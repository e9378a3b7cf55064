/*
 * Lists StartFuBean items with one GameDetQufuHolder per row.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.StartFuBean;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.GameDetQufuHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情开服页（GameDetKaifuFragment）的列表：每个区服一行（GameDetQufuHolder）
 */
public class GameDetListQufuAdapter extends HolderListAdapter<StartFuBean> {
    public GameDetListQufuAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<StartFuBean> newHolder() {
        return new GameDetQufuHolder();
    }

    @Override
    public void setList(List<StartFuBean> list) {
        // Copies the list so the rows stay as they were when set, whatever the caller later does
        // to its own list. A null list throws here.
        super.setList(new ArrayList<>(list));
    }
}
