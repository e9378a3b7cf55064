package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.StartFuBean;
import com.brisalia.guild.holder.GameDetQufuHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情开服页（GameDetKaifuFragment）的列表：每个区服一行（GameDetQufuHolder）
 */
public class GameDetListQufuAdapter extends BaseAdapter {
    private final Activity activity;
    private List<StartFuBean> list = new ArrayList<>();

    public GameDetListQufuAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<StartFuBean> list) {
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
        GameDetQufuHolder holder = convertView == null ? new GameDetQufuHolder() : (GameDetQufuHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
