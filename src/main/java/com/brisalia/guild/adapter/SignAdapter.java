package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.SignBean;
import com.brisalia.guild.holder.SignHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到对话框里七天的格子
 */
public class SignAdapter extends BaseAdapter {
    private final Activity activity;
    private List<SignBean> list = new ArrayList<>();

    public SignAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<SignBean> list) {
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
        SignHolder holder = convertView == null ? new SignHolder() : (SignHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
