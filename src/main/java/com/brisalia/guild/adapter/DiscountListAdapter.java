package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.AppInfo;
import com.brisalia.guild.holder.DiscountHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 折扣游戏的列表（DiscountZoneActivity）：每个游戏一行（DiscountHolder），带它的充值折扣
 */
public class DiscountListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<AppInfo> list = new ArrayList<>();

    public DiscountListAdapter(Activity activity) {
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
        DiscountHolder holder = convertView == null ? new DiscountHolder() : (DiscountHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
