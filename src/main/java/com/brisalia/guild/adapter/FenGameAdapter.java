package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.AppInfo;
import com.brisalia.guild.holder.HomeGameHolder;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.DownloadObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 一类游戏的列表（GameCategoryActivity），也是我的收藏的列表：每行一个 HomeGameHolder，带下载按钮；
 * start() 后把下载状态的变化交给对应的行，delete() 停止。
 */
public class FenGameAdapter extends BaseAdapter implements DownloadObserver {
    private final Activity activity;
    private List<AppInfo> list = new ArrayList<>();
    private final Set<HomeGameHolder> holders = Collections.newSetFromMap(new WeakHashMap<HomeGameHolder, Boolean>());

    public FenGameAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<AppInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeGameHolder holder;
        if (convertView == null) {
            holder = new HomeGameHolder();
            holders.add(holder);
        } else {
            holder = (HomeGameHolder) convertView.getTag();
        }
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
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
        for (HomeGameHolder holder : new ArrayList<>(holders)) {
            holder.Refresh(info);
        }
    }
}
