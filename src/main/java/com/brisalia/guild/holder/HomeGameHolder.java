/*
 * Drives one game row in the home and download lists. refreshView fills text and rating through
 * setdata, loads the game's stored download record from the local database, and lets Status redraw
 * the button and progress area for that record's btnStatus. A tap on the download button passes a
 * Wi-Fi check and reaches xiazai, which acts on the freshly reloaded status: it either requests a
 * download link through handler or passes the record to DownloadManager to pause, install, open or
 * restart. Refresh redraws the row from outside updates, but only for the game the row currently
 * shows.
 */
package com.brisalia.guild.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.DownloadActivity;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.view.NetworkTypeDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HomeGameHolder extends BaseHolder<AppInfo> {
    @BindView(R.id.home_game_icon)
    FilletImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.home_game_ratingBar)
    RatingBar homeGameRatingBar;
    @BindView(R.id.game_size)
    TextView gameSize;
    @BindView(R.id.home_game_size)
    TextView homeGameSize;
    @BindView(R.id.down_num)
    TextView downNum;
    @BindView(R.id.home_game_fanli)
    TextView homeGameFanli;
    /**
     * an and del make Status call an() only once after reaching status 3 or 5 respectively; status
     * 0 re-arms both.
     */
    private boolean an = true;
    private boolean del = true;
    @BindView(R.id.spend)
    TextView spend;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.down_layout)
    RelativeLayout downLayout;
    @BindView(R.id.progressbar)
    RoundCornerProgressBar progressbar;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.delete)
    ImageView delete;

    /**
     * Created lazily in refreshView before the first down() call, which reads through it.
     */
    private DbManager db;
    /**
     * Game id the row currently shows. Refresh and the detail-reply check compare against it, so
     * updates meant for a reused row's previous game are ignored.
     */
    private int id;

    /**
     * Latest download record for this row as returned by down(); the handlers, xiazai, an and
     * delete all act on it.
     */
    private AppInfo down;
    @BindView(R.id.home_game_download)
    TextView homeGameDownload;
    //为0时下载按钮不可点击
    private int canDownload = 0;

    private NetworkTypeDialog networkTypeDialog;
    /**
     * Static, so a single warning covers every instance. This class never resets it, so once the
     * dialog has been shown, later taps on a mobile network go straight to xiazai.
     */
    private static Boolean isShowing = false;
    //判断是否能重新请求下载链接
    private boolean suo = true;
    private Activity activity;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // On a usable link, the record is reloaded so its stored state is kept, given
                    // the new url and queued with DownloadManager. On an empty link, the lock is
                    // released and the button is redrawn from the stored status.
                    String downurl = HttpUtils.DNSdownUrl(msg.obj.toString());
                    if (downurl != null && !downurl.equals("")) {
                        down = down(down);
                        down.url = downurl;
                        StartDownLoad(down);
                        suo = true;
                    } else {
                        suo = true;
                        Status(down(down));
                    }
                    break;
                case 2:
                    // A socket timeout re-sends the same request and leaves suo false, so the
                    // button stays locked while it retries. Any other failure unlocks the button,
                    // redraws it and shows a network-error toast.
                    if(msg.obj.toString().equals("java.net.SocketTimeoutException")){
                        Utils.getDownLoadUrl(handler,down.id);
                    }else{
                        suo = true;
                        Status(down(down));
                        ToastUtil.showToast("网络异常");
                    }break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AppInfo gameDet = HttpUtils.DNSGameDel(msg.obj.toString());
                    if(gameDet!=null){
                        setdata(gameDet);
                    }else{
                        delete();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };


    @Override
    protected void refreshView(AppInfo data, int position, Activity activity) {
        // The host is recognised by its exact class string, so any other class, subclasses
        // included, takes the else branch and hides delete.
        String classname=activity.getClass().toString();
        this.activity=activity;
        if(classname.equals("class com.brisalia.guild.activity.four.DownloadActivity")){
            delete.setVisibility(View.VISIBLE);
            HashMap<String,String> map=new HashMap<>();
            map.put("game_id",""+data.id);
            // Captured per request because the id field changes when the row is reused; the reply
            // is passed on only if the row still shows this game.
            final int asked = data.id;
            //这一行已换成别的游戏时，丢掉先前那个游戏的回复
            HttpCom.POST(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (asked == id) {
                        vhandler.handleMessage(msg);
                    }
                }
            },"https://www.game-portal.example/app.php/Game/get_game_detail",map,false);
        }else{
            delete.setVisibility(View.GONE);
        }

        setdata(data);


        // db must exist before down() below; setdata above does not use it.
        if (db == null) {
            db = DbUtils.getDB();
        }
        // If the database holds a record for this game, it replaces data here, so Status sees the
        // stored btnStatus and progress; otherwise the bean as received is used.
        down = down(data);
        id = data.id;
        Status(down);

    }
    /**
     * Writes the display fields and attaches a fresh click listener on every call. It also copies
     * canDownload, which Status reads for status 0, so it must run before Status.
     */
    public void setdata(AppInfo data){
        MCUtils.fillImage(homeGameIcon, data.iconurl);
        String name = Utils.getJieQu(data.name);
        homeGameName.setText(name);
        gameSize.setText(data.size);
        downNum.setText("下载人数：" + data.DownNum);

        // A fanli that is null or exactly "0.00" hides the rebate with INVISIBLE, which keeps its
        // space in the layout. Any other text, such as "5.00", shows as 返利5.00%.
        if (data.fanli != null && !data.fanli.equals("0.00")) {
            homeGameFanli.setVisibility(View.VISIBLE);
            homeGameFanli.setText("返利" + data.fanli + "%");
        } else {
            homeGameFanli.setVisibility(View.INVISIBLE);
        }
        homeGameRatingBar.setRating(data.rating);
        canDownload = data.canDownload;
        homeGameDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Off Wi-Fi, the first tap shows a confirmation dialog whose OK button runs
                // xiazai; taps on Wi-Fi, and any tap after the dialog has been shown once,
                // download directly.
                if (!Utils.isWifi(activity)) {
                    if (!isShowing) {
                        networkTypeDialog = new NetworkTypeDialog(activity, R.style.MillionDialogStyle, new btnQX(), new btnOk());
                        networkTypeDialog.show();
                        isShowing = true;
                    } else {
                        xiazai();
                    }

                } else {
                    xiazai();
                }
            }

        });
        jianjie.setText(data.features);
    }

    /**
     * Cancel button of the network dialog: closes the dialog without downloading.
     */
    class btnQX implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            networkTypeDialog.dismiss();
        }
    }

    /**
     * OK button of the network dialog: runs the download action, then closes the dialog.
     */
    class btnOk implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            xiazai();
            networkTypeDialog.dismiss();
        }
    }


    @Override
    protected View initView() {
        View holder = LinearLayout.inflate(x.app(), R.layout.home_game_item, null);
        ButterKnife.bind(this, holder);
        holder.setTag(this);
        return holder;
    }

    /**
     * Returns the stored record for info.id if one exists, otherwise info unchanged; on a database
     * error it returns null.
     */
    public AppInfo down(AppInfo info) {
        AppInfo appInfo;
        try {
            appInfo = db.findById(AppInfo.class, info.id);
            if (appInfo != null) {
                info = appInfo;
            }

        } catch (DbException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    //状态机的转换
    public void Status(AppInfo data) {
        // Enabled first so every case starts clickable; only status 0 with canDownload 0 disables
        // it again.
        homeGameDownload.setEnabled(true);
        switch (data.btnStatus) {
            case 0:
                del = true;
                an = true;
                homeGameDownload.setText("下载");
                if (canDownload == 0) {
                    homeGameDownload.setBackgroundResource(R.drawable.btn_queren_hui);
                    homeGameDownload.setEnabled(false);
                } else {
                    homeGameDownload.setBackgroundResource(R.drawable.btn_queren);
                    homeGameDownload.setEnabled(true);
                }
                downLayout.setVisibility(View.GONE);
                jianjie.setVisibility(View.VISIBLE);
                break;
            case 1:
                homeGameDownload.setText("等待");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren_hui);
                jianjie.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                progressbar.setProgress(0);
                spend.setText("0kb/s");
                size.setText("0M/0M");
                break;
            case 2:
                // Percentage rounded to the nearest whole number. For example, progress 335 of
                // zsize 1000 gives 33.5 + 0.5 = 34.0, so 34, while 334 gives 33.9, so 33.
                int prov = (int) (data.progress * 100.0f / data.zsize + 0.5f);
                progressbar.setProgress(prov);
                homeGameDownload.setText("暂停");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren_hui);
                jianjie.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                String siz = Utils.getSize(data.progress, data.zsize);
                spend.setText(data.spent);
                size.setText(siz);
                break;
            case 3:
                homeGameDownload.setText("安装");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren);
                downLayout.setVisibility(View.GONE);
                jianjie.setVisibility(View.VISIBLE);
                // Runs the install check only on the first status-3 redraw since the last status
                // 0, not on every progress refresh.
                if (an) {
                    an = false;
                    an();
                }
                break;
            case 4:
                homeGameDownload.setText("重试");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren_juhuang);
                downLayout.setVisibility(View.GONE);
                jianjie.setVisibility(View.VISIBLE);
                break;
            case 5:
                homeGameDownload.setText("打开");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren);
                downLayout.setVisibility(View.GONE);
                jianjie.setVisibility(View.VISIBLE);
                if (del) {
                    del = false;
                    an();
                }
                break;
            case 6:
                homeGameDownload.setText("继续");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren_hui);
                downLayout.setVisibility(View.GONE);
                jianjie.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Works from the status reloaded from the database rather than the row's cached copy, so a tap
     * follows progress stored since the last redraw.
     */
    public void xiazai() {
        AppInfo appInfo = down(down);
        switch (appInfo.btnStatus) {
            case 0://startDownload
                // The waiting look is drawn at once, as in Status case 1, while the link request
                // runs; suo blocks a second request until handler answers.
                if (suo) {
                    suo = false;
                    Utils.getDownLoadUrl(handler, appInfo.id);
                    homeGameDownload.setText("等待");
                    homeGameDownload.setBackgroundResource(R.drawable.btn_queren_hui);
                    jianjie.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    progressbar.setProgress(0);
                    spend.setText("0kb/s");
                    size.setText("0M/0M");
                }

                break;
            // Both waiting and downloading taps pause.
            case 1:      //pausedownload
                PuseDownLoad(appInfo);
                break;
            case 2:      //pausedownload
                PuseDownLoad(appInfo);
                break;
            case 3:      //Install
                InStall(appInfo);
                break;
            case 4:    //Retry
                if (suo) {
                    suo = false;
                    Utils.getDownLoadUrl(handler, appInfo.id);
                }
                break;
            case 5:   //Open
                Open(appInfo);
                break;
            //重新开始下载
            case 6:   //startagain
                // A paused record goes straight to DownloadManager without a new link request.
                StartDownLoad(appInfo);
                break;
        }
    }

    /**
     * Applies a status update only if it belongs to the game this row currently shows, because
     * rows are reused for other games.
     */
    public void Refresh(AppInfo info) {
        if (info.id == id) {
            Status(info);
        }
    }

    //开始下载
    public void StartDownLoad(AppInfo info) {
        DownloadManager.getInstance().down(info);
    }

        //下载暂停
    public void PuseDownLoad(AppInfo info) {
        DownloadManager.getInstance().pause(info);
    }

    //安装
    public void InStall(AppInfo info) {

        DownloadManager.getInstance().install(info);

    }

    //打开
    public void Open(AppInfo info) {

        DownloadManager.getInstance().open(info);

    }

    //先检测一遍是否安装好
    public void an() {
        if (down != null) {


            AppInfo info = down(down);
            DownloadManager.getInstance().isInstall(info);
        }
    }

    @OnClick({R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                delete();
                break;
        }
    }

    //删除
    public void delete() {
        DownloadManager.getInstance().delete(down);
        DownloadActivity act=(DownloadActivity)activity;
        act.getDownLoadList();

    }

}
