/*
 * Feeds a list of AddressBean to a list view with one AddressHolder per row. Each holder gets the
 * activity and the clickCanget flag along with its item and position.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.AddressBean;
import com.brisalia.guild.holder.AddressHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表；clickCanget 为 true 时点条目即选中该地址并返回（兑换实物时）
 */
public class AddresAdapter extends BaseAdapter {
    private final Activity activity;
    private final boolean clickCanget;
    private List<AddressBean> list = new ArrayList<>();

    public AddresAdapter(Activity activity, boolean clickCanget) {
        this.activity = activity;
        this.clickCanget = clickCanget;
    }

    public void setList(List<AddressBean> list) {
        // The given list is kept by reference, not copied, so later changes by the caller show up
        // at the next redraw. A null list would make getCount throw.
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
        // A recycled row must carry its AddressHolder as the view tag, or this cast fails.
        AddressHolder holder = convertView == null ? new AddressHolder() : (AddressHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity, clickCanget);
        return holder.getContentView();
    }
}
