/*
 * Lists AppInfo rows with one HomeGameHolder each. Between start() and delete() it is registered
 * with the DownloadManager and passes every download state change to all the holders it has
 * created.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

import com.brisalia.bean.AppInfo;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.holder.HomeGameHolder;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.DownloadObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 一类游戏的列表（GameCategoryActivity），也是我的收藏的列表：每行一个 HomeGameHolder，带下载按钮；
 * start() 后把下载状态的变化交给对应的行，delete() 停止。
 */
public class FenGameAdapter extends HolderListAdapter<AppInfo> implements DownloadObserver {
    /**
     * Weak keys let a holder drop out of this set once nothing else refers to it. Discarded rows
     * are therefore not kept alive just to receive updates.
     */
    private final Set<HomeGameHolder> holders = Collections.newSetFromMap(new WeakHashMap<HomeGameHolder, Boolean>());

    public FenGameAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseHolder<AppInfo> newHolder() {
        HomeGameHolder holder = new HomeGameHolder();
        holders.add(holder);
        return holder;
    }

    /** 开始接收下载状态 */
    public void start() {
        DownloadManager.getInstance().addObserver(this);
    }

    /** 不再接收下载状态 */
    public void delete() {
        DownloadManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onDownloadStateChanged(DownloadManager download, AppInfo info) {
        // Iterating over a copy keeps the loop steady if the weak set loses entries or gains a new
        // holder during the refresh.
        for (HomeGameHolder holder : new ArrayList<>(holders)) {
            holder.Refresh(info);
        }
    }
}
