/*
 * Lists server openings with one KaiFuHolder per row: game name, server, opening time and a
 * download button that follows the game's download status. Between start() and delete() the
 * adapter forwards each DownloadManager change to its holders; State() rebinds the visible rows so
 * they reread the stored records. A tap on the button either requests a download address, which is
 * answered through the holder's Handler, or asks the DownloadManager to pause, install, open or
 * resume.
 */
package com.brisalia.guild.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.developmentkit.utils.MCUtils;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.DownloadObserver;

import http.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 开服表一页的列表（StartServerJJFragment 即将开服、StartServerYKFragment 已开服）：每行游戏名、区服、开服时间和
 * 这个游戏的下载按钮；start() 后按下载状态的变化更新各行，State() 在回到页面时按记录重画，delete() 停止。
 */
public class StartServerAdapter extends BaseAdapter implements DownloadObserver {
    private final Activity activity;
    private List<AppInfo> list = new ArrayList<>();
    private final Set<KaiFuHolder> holders = Collections.newSetFromMap(new WeakHashMap<KaiFuHolder, Boolean>());

    public StartServerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setList(List<AppInfo> list) {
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
        KaiFuHolder holder;
        if (convertView == null) {
            holder = new KaiFuHolder();
            holders.add(holder);
        } else {
            holder = (KaiFuHolder) convertView.getTag();
        }
        holder.setData(list.get(position), position, activity);
        return holder.getContentView();
    }

    public void start() {
        DownloadManager.getInstance().addObserver(this);
    }

    public void State() {
        notifyDataSetChanged();
    }

    public void delete() {
        DownloadManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onDownloadStateChanged(DownloadManager download, AppInfo info) {
        for (KaiFuHolder holder : new ArrayList<>(holders)) {
            holder.Refresh(info);
        }
    }

    /** 一条开服：游戏名、区服、时间与下载按钮（按钮的字随下载记录：下载/等待/进度/安装/重试/打开/继续） */
    static class KaiFuHolder extends BaseHolder<AppInfo> {
        private TextView name, qufu, time, down;
        //请求下载地址时锁住，地址回来前不重复请求
        private boolean suo = true;

        @Override
        protected View initView() {
            // Inflated with the application context from x.app() and no parent. The tap listener
            // is set once here and always acts on whatever data the holder has at the moment of
            // the tap.
            View view = LinearLayout.inflate(x.app(), R.layout.holder_kaifu, null);
            name = (TextView) view.findViewById(R.id.name);
            qufu = (TextView) view.findViewById(R.id.qufu);
            time = (TextView) view.findViewById(R.id.time);
            down = (TextView) view.findViewById(R.id.home_game_download);
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xiazai();
                }
            });
            return view;
        }

        @Override
        protected void refreshView(AppInfo data, int position, Activity activity) {
            name.setText(Utils.getJieQu(data.name));
            qufu.setText(data.kaifu);
            time.setText(MCUtils.getData(data.time, "MM-dd HH:mm"));
            // The button follows the stored download record when one exists, so a game that is
            // already downloading or installed shows that state rather than the list item's.
            AppInfo app = stored(data);
            Status(app);
            DownloadManager.getInstance().isInstall(app);
        }

        /** 下载记录里的这个游戏（有记录时），否则列表里的 */
        private AppInfo stored(AppInfo app) {
            try {
                // Looks the record up by id. A missing row and a DbException both fall back to the
                // list item.
                AppInfo info = DbUtils.getDB().findById(AppInfo.class, app.id);
                return info != null ? info : app;
            } catch (DbException e) {
                return app;
            }
        }

        void Refresh(AppInfo info) {
            // Only the holder currently bound to the changed game redraws, and it uses the
            // incoming info directly without rereading the store. A holder that has not been bound
            // yet has null data and is skipped.
            if (data != null && data.id == info.id) {
                Status(info);
            }
        }

        private void Status(AppInfo app) {
            switch (app.btnStatus) {
                case 1:
                    down.setText("等待");
                    break;
                case 2:
                    // The percentage is rounded to the nearest whole number: progress 337 of zsize
                    // 1000 gives 33.7 + 0.5 = 34.2, shown as "34%". A zsize of 0 makes the
                    // division infinite or NaN, which the int cast turns into Integer.MAX_VALUE or
                    // 0.
                    down.setText((int) (app.progress * 100.0f / app.zsize + 0.5f) + "%");
                    break;
                case 3:
                    down.setText("安装");
                    break;
                case 4:
                    down.setText("重试");
                    break;
                case 5:
                    down.setText("打开");
                    break;
                case 6:
                    down.setText("继续");
                    break;
                default:
                    down.setText("下载");
                    break;
            }
            // Status 4 gets btn_queren_juhuang, statuses 1, 2 and 6 get btn_queren_hui, and every
            // other status gets btn_queren.
            down.setBackgroundResource(app.btnStatus == 4 ? R.drawable.btn_queren_juhuang
                    : app.btnStatus == 1 || app.btnStatus == 2 || app.btnStatus == 6 ? R.drawable.btn_queren_hui : R.drawable.btn_queren);
        }

        private void xiazai() {
            AppInfo app = stored(data);
            // Status 0 or 4 requests an address, 1 or 2 pauses, 3 installs, 5 opens and 6 resumes.
            // Any other status does nothing.
            switch (app.btnStatus) {
                case 0:
                case 4:
                    if (suo) {
                        // Locking before the request means further taps are ignored until the
                        // handler answers; meanwhile the label shows the waiting text.
                        suo = false;
                        down.setText("等待");
                        Utils.getDownLoadUrl(handler, app.id);
                    }
                    break;
                case 1:
                case 2:
                    DownloadManager.getInstance().pause(app);
                    break;
                case 3:
                    DownloadManager.getInstance().install(app);
                    break;
                case 5:
                    DownloadManager.getInstance().open(app);
                    break;
                case 6:
                    DownloadManager.getInstance().down(app);
                    break;
            }
        }

        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Unlocks first, so a failed request can be tried again with another tap.
                suo = true;
                // Only a message with what == 1 carries an address, which is taken from msg.obj
                // through HttpUtils.DNSdownUrl. Any other reply counts as no address.
                String url = msg.what == 1 ? HttpUtils.DNSdownUrl(msg.obj.toString()) : null;
                // The record is read again because it may have changed while the address was
                // pending.
                AppInfo app = stored(data);
                if (url != null && !url.equals("")) {
                    app.url = url;
                    DownloadManager.getInstance().down(app);
                } else {
                    // Without an address, the label is reset from the stored status, which
                    // replaces the waiting text.
                    Status(app);
                }
            }
        };
    }
}
