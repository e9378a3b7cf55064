package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.GiftInfo;
import com.brisalia.guild.holder.MyGiftHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包（MyGiftActivity）：领过的每个礼包一行（MyGiftHolder），可复制激活码、删除记录
 */
public class MyGiftAdapter extends BaseAdapter {
    private final Activity activity;
    private List<GiftInfo> list = new ArrayList<>();

    public MyGiftAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<GiftInfo> list) {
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
        MyGiftHolder holder = convertView == null ? new MyGiftHolder() : (MyGiftHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
