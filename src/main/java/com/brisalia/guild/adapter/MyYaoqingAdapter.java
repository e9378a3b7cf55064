package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.MyYaoqingBean;
import com.brisalia.guild.holder.MyYaoqingHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请（MyInvitationActivity）：邀请到的每位好友一行（MyYaoqingHolder）
 */
public class MyYaoqingAdapter extends BaseAdapter {
    private final Activity activity;
    private List<MyYaoqingBean> list = new ArrayList<>();

    public MyYaoqingAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<MyYaoqingBean> list) {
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
        MyYaoqingHolder holder = convertView == null ? new MyYaoqingHolder() : (MyYaoqingHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
