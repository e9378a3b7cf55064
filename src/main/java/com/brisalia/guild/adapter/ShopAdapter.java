/*
 * Feeds ShopBean items to a grid with one ShopHolder per cell, reusing a recycled cell's holder
 * from its tag.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.ShopBean;
import com.brisalia.guild.holder.ShopHolder;

import java.util.ArrayList;

/**
 * 积分商城的商品格子：每格一个 ShopHolder
 */
public class ShopAdapter extends BaseAdapter {
    private final Activity activity;
    private ArrayList<ShopBean> list = new ArrayList<>();

    public ShopAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(ArrayList<ShopBean> list) {
        // Stores the caller's ArrayList itself, and getList hands back that same object. Edits
        // made through either side appear at the next redraw, and a null list breaks getCount.
        this.list = list;
        notifyDataSetChanged();
    }

    public ArrayList<ShopBean> getList() {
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
        // New cells create a ShopHolder; recycled cells must hold theirs as the view tag, or the
        // cast fails.
        ShopHolder holder = convertView == null ? new ShopHolder() : (ShopHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
