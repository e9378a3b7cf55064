package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.PinglunBean;
import com.brisalia.guild.holder.PinglunHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情评论页（GameDetCommentFragment）的列表：每条评论一行（PinglunHolder）
 */
public class GameDetListPinglunAdapter extends BaseAdapter {
    private final Activity activity;
    private List<PinglunBean> list = new ArrayList<>();

    public GameDetListPinglunAdapter(Activity activity) {
        this.activity = activity;
    }

    /** 存一份副本：调用方会先清空自己的列表再去请求 */
    public void setList(List<PinglunBean> list) {
        this.list = new ArrayList<>(list);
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
        PinglunHolder holder = convertView == null ? new PinglunHolder() : (PinglunHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
