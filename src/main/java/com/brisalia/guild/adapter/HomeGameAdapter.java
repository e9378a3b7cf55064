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
import java.util.List;

/**
 * 首页的精品、热门、最新列表：每行一个 HomeGameHolder 带下载按钮；start() 后把下载状态的变化交给对应的行，
 * State() 让各行重新读数据库里的下载状态（回到首页时）。
 */
public class HomeGameAdapter extends BaseAdapter implements DownloadObserver {
    private final Activity activity;
    private List<AppInfo> list = new ArrayList<>();
    private final List<HomeGameHolder> holders = new ArrayList<>();

    public HomeGameAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<AppInfo> list) {
        this.list = list;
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

    /** 各行按数据库里的下载状态重画 */
    public void State() {
        notifyDataSetChanged();
    }

    /** 不再接收下载状态 */
    public void delete() {
        DownloadManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onDownloadStateChanged(DownloadManager download, AppInfo info) {
        for (HomeGameHolder holder : holders) {
            holder.Refresh(info);
        }
    }
}
