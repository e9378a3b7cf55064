package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.JiFenBean;
import com.brisalia.guild.holder.JiFenHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得积分记录；JiFenSYAdapter、MyDHJLListAdapter 用同一种条目列出花掉的积分
 */
public class JiFenHQAdapter extends BaseAdapter {
    private final Activity activity;
    private final boolean huoqu;
    private List<JiFenBean> list = new ArrayList<>();

    public JiFenHQAdapter(Activity activity) {
        this(activity, true);
    }

    protected JiFenHQAdapter(Activity activity, boolean huoqu) {
        this.activity = activity;
        this.huoqu = huoqu;
    }

    public void setList(List<JiFenBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<JiFenBean> getList() {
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
        JiFenHolder holder = convertView == null ? new JiFenHolder(huoqu) : (JiFenHolder) convertView.getTag();
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }
}
