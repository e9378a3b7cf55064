/*
 * Base class for list adapters that bind one item per row through a BaseHolder. Subclasses only
 * choose the holder type; setList, the counts and view reuse live here.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.guild.base.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行一个 BaseHolder 的列表：setList 换数据并刷新，行的样子由子类的 newHolder() 决定
 */
public abstract class HolderListAdapter<T> extends BaseAdapter {
    private final Activity activity;
    private List<T> list = new ArrayList<>();

    public HolderListAdapter(Activity activity) {
        this.activity = activity;
    }

    protected abstract BaseHolder<T> newHolder();

    public void setList(List<T> list) {
        // Keeps the caller's list itself, so getList returns that same object and any edits to it
        // appear at the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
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
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is expected to carry its holder as the view tag. Only new rows ask the
        // subclass for a holder.
        BaseHolder<T> holder = convertView == null ? newHolder() : (BaseHolder<T>) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
