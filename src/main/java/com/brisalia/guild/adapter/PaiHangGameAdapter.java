/*
 * Shows a ranking list without its first three games: row n binds list item n+3 to a
 * PaihangHolder. Between start() and delete() the adapter observes the DownloadManager and passes
 * each state change to every holder it has created. Holders are held weakly, so discarded rows
 * drop out of the set.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisalia.bean.AppInfo;
import com.brisalia.guild.holder.PaihangHolder;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.DownloadObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 排行榜一页的列表（PaiHangFragment）：前三名在页头，列表从第四名起，每行一个 PaihangHolder（带下载按钮）；
 * getList() 给整页的游戏，行 position 对应其中的 position+3。start() 后把下载状态的变化交给各行。
 */
public class PaiHangGameAdapter extends BaseAdapter implements DownloadObserver {
    private final Activity activity;
    private List<AppInfo> list = new ArrayList<>();
    private final Set<PaihangHolder> holders = Collections.newSetFromMap(new WeakHashMap<PaihangHolder, Boolean>());

    public PaiHangGameAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<AppInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<AppInfo> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // Fewer than four games give no rows. For example, 2 games give max(0, -1) = 0 rows, while
        // 10 games give 7 rows showing items 3 to 9.
        return Math.max(0, list.size() - 3);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position + 3);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the list index, which is three higher.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaihangHolder holder;
        if (convertView == null) {
            holder = new PaihangHolder();
            holders.add(holder);
        } else {
            holder = (PaihangHolder) convertView.getTag();
        }
        holder.setData(list.get(position + 3), position, activity);
        return holder.getContentView();
    }

    public void start() {
        DownloadManager.getInstance().addObserver(this);
    }

    public void delete() {
        DownloadManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onDownloadStateChanged(DownloadManager download, AppInfo info) {
        // A copy is iterated so that the weak set can change during the loop without disturbing
        // it.
        for (PaihangHolder holder : new ArrayList<>(holders)) {
            holder.Refresh(info);
        }
    }
}
