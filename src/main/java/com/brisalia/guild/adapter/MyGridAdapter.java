/*
 * Fills a grid with fixed labels, one TextView per entry. A recycled cell is reused by changing
 * only its text.
 */
package com.brisalia.guild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalia.guild.R;

/**
 * 我的页（MyFragment）的入口格子，顺序即 MyFragment.Jump 的下标
 */
public class MyGridAdapter extends BaseAdapter {
    /**
     * Nine labels, and a cell's position is its array index, so inserting or moving a label shifts
     * the index of every label after it.
     */
    private static final String[] NAMES = {"棒币兑换", "棒币充值", "我的积分", "我的下载", "我的收藏",
            "我的礼包", "我的评论", "我的邀请", "兑换记录"};
    private final Context context;

    public MyGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of the item_my_grid layout must be a TextView, since both new and recycled
        // cells are cast to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_my_grid, parent, false));
        view.setText(NAMES[position]);
        return view;
    }
}
