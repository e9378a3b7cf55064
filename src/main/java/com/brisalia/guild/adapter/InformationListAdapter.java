package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.InformationBean;
import com.brisalia.guild.holder.InformationHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页的文章列表（Fragment_Information 资讯、Fragment_Act 活动）：每篇文章一行（InformationHolder）
 */
public class InformationListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<InformationBean> list = new ArrayList<>();

    public InformationListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<InformationBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        InformationHolder holder = convertView == null ? new InformationHolder() : (InformationHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
