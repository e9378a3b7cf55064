/*
 * Binds one game record to a ranked list row and drives the row's download button. refreshView
 * fills the labels, swaps in the locally stored copy of the record when one exists, keeps it in
 * down and paints the button through Status. Status maps btnStatus to the button text, the
 * background, and whether the progress panel or the feature text shows. A tap goes through xiazai,
 * which re-reads the stored record and then either asks Utils.getDownLoadUrl for a URL, answered
 * through handler, or hands the record to DownloadManager. refreshView must run before Refresh, an
 * or xiazai, since they all work on down.
 */
package com.brisalia.guild.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.GlideRoundImage;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.manager.DownloadManager;

import http.HttpUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Holder for one ranking row; down is replaced on each bind, but refreshView does not reset the
 * flags below, so they carry over when the holder is bound again.
 */
public class PaihangHolder extends BaseHolder<AppInfo> {

    @BindView(R.id.mingci)
    TextView mingci;
    @BindView(R.id.home_game_icon)
    FilletImageView homeGameIcon;
    @BindView(R.id.home_game_name)
    TextView homeGameName;
    @BindView(R.id.home_game_ratingBar)
    RatingBar homeGameRatingBar;
    @BindView(R.id.game_size)
    TextView gameSize;
    @BindView(R.id.down_num)
    TextView downNum;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.spend)
    TextView spend;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.progressbar)
    RoundCornerProgressBar progressbar;
    @BindView(R.id.down_layout)
    RelativeLayout downLayout;
    @BindView(R.id.home_game_download)
    TextView homeGameDownload;
    /**
     * The record the button acts on: the stored copy from down(data) when one exists, otherwise
     * the bound data.
     */
    private AppInfo down;
    /**
     * Opened on first use in down(), then reused.
     */
    private DbManager db;

    /**
     * Set false the first time Status sees status 3, so the install check in an() runs once per
     * holder for that status.
     */
    private boolean an = true;
    /**
     * Same one-shot guard as an, for status 5.
     */
    private boolean del = true;
    /**
     * True while no URL request is pending; xiazai takes it before asking for a URL and handler
     * gives it back, so repeated taps on a row in status 0 send one request.
     */
    private boolean suo = true;
    @BindView(R.id.home_game_fanli)
    TextView homeGameFanli;
    /**
     * Copied from the bound record; 0 makes Status grey out and disable the button in status 0.
     */
    private int canDownload = 0;

    @Override
    protected void refreshView(final AppInfo data, int pos, Activity act) {
        // The font face is read from the asset on each bind and used only for the rank number.
        Typeface fromAsset = Typeface.createFromAsset(x.app().getAssets(), "font/ziti.TTF");
        Glide.with(x.app())
                .load(data.iconurl)
                .error(R.mipmap.wdtou)
                .transform(new GlideRoundImage(x.app()))
                .into(homeGameIcon);
        mingci.setTypeface(fromAsset);
        // The shown rank is pos plus 4, so position 0 reads 4 and position 6 reads 10.
        mingci.setText(pos + 4 + "");
        String jieQu = Utils.getJieQu(data.name);
        homeGameName.setText(jieQu);
        homeGameRatingBar.setRating(data.rating);
        gameSize.setText(data.size);
        downNum.setText(data.DownNum + "人下载");
        jianjie.setText(data.features);
        canDownload = data.canDownload;

        // The rebate label hides only for null or the exact string "0.00": "5.00" shows as
        // 返利5.00%, while "0" or "0.0" would still show.
        if (data.fanli != null && !data.fanli.equals("0.00")) {
            homeGameFanli.setVisibility(View.VISIBLE);
            homeGameFanli.setText("返利" + data.fanli + "%");
        }else{
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
            // shift.
            homeGameFanli.setVisibility(View.INVISIBLE);
        }

        //下载按钮点击监听
        homeGameDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiazai();
            }
        });
       // Must follow the canDownload assignment, since Status reads canDownload for status 0.
       down= down(data);
        //判断初始状态
        Status(down);
    }

    @Override
    protected View initView() {
        View inflate = LinearLayout.inflate(x.app(), R.layout.holder_paihang, null);
        ButterKnife.bind(this, inflate);
        inflate.setTag(this);
        return inflate;
    }

    //刷新状态（监听每一条
    public void Refresh(AppInfo baseinfo) {
      // Updates for other apps are dropped by the id test; the passed record is painted directly,
      // not re-read from storage.
      if (baseinfo.id==down.id){
          Status(baseinfo);
      }
    }
    //检查是否已安装
    public void an() {
        // Skipped while down is still null.
        if (down!=null){
            DownloadManager.getInstance().isInstall(down);
        }
    }
    //初始化数据
    public AppInfo down(AppInfo data) {
        // Returns the stored record for data.id when found, else data itself; on a DbException it
        // returns null.
        AppInfo appInfo = null;
        try {
            if (db == null) {
                db = DbUtils.getDB();
            }
            appInfo = db.findById(AppInfo.class, data.id);
            //0未下载 1等待 2开始下载 3下载完成 4下载失败 5已安装
            if (appInfo != null) {
                return appInfo;
            }else {
                return data;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return appInfo;
    }
  //判断Button状态
    public void Status(AppInfo info) {//0未下载 1等待 2开始下载 3下载完成... 4下载失败 5已安装
        // The button is re-enabled first because case 0 may have disabled it on an earlier bind,
        // and no other status disables it.
        homeGameDownload.setEnabled(true);
        switch (info.btnStatus) {
            case 0:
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
                // Percent rounded to nearest: progress 1023 of zsize 2048 gives 49.95, plus 0.5 is
                // 50.45, truncated to 50.
                int progress = (int) (info.progress * 100.0f / info.zsize + 0.5f);
                progressbar.setProgress(progress);
                homeGameDownload.setText("暂停");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren_hui);
                jianjie.setVisibility(View.GONE);
                downLayout.setVisibility(View.VISIBLE);
                String size1 = Utils.getSize(info.progress, info.zsize);
                spend.setText(info.spent);
                size.setText(size1);
                break;
            case 3:
                homeGameDownload.setText("安装");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren);
                downLayout.setVisibility(View.GONE);
                jianjie.setVisibility(View.VISIBLE);
                // an() asks DownloadManager.isInstall about down, not about info.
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
            // The button looks grey here but stays enabled; a tap calls StartDownLoad from xiazai.
            case 6:
                homeGameDownload.setText("继续");
                homeGameDownload.setBackgroundResource(R.drawable.btn_queren_hui);
                downLayout.setVisibility(View.GONE);
                jianjie.setVisibility(View.VISIBLE);

                break;
            // Unlisted statuses keep the previous text and background, with the button enabled.
            default:
                break;
        }
    }

    /**
     * With no Looper given, the handler runs on the Looper of the thread that builds the holder;
     * it receives what 1 with the reply from Utils.getDownLoadUrl and what 2 with a failure.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // HttpUtils.DNSdownUrl turns the reply into the download URL; null or empty
                    // counts as no URL.
                    String s = HttpUtils.DNSdownUrl(msg.obj.toString());
                    if (s != null && !s.equals("")) {
                        // The record is read again so the URL is set on the latest stored copy
                        // before it goes to DownloadManager.
                        down = down(down);
                        down.url = s;
                        StartDownLoad(down);
                        // suo is released when the URL request ends; on an empty result or error
                        // the row also gets back its look from before the tap.
                        suo = true;
                    } else {
                        suo = true;
                        Status(down(down));
                    }
                    break;
                case 2:
                    try {
                        // A timeout resends the request for down.id with suo still held, once per
                        // timeout; other failures free suo, repaint from storage and show a toast.
                        if (msg.obj.toString().equals("java.net.SocketTimeoutException")) {
                            Utils.getDownLoadUrl(handler, down.id);
                        } else {
                            suo = true;
                            Status(down(down));
                            ToastUtil.showToast("网络异常");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast("网络异常");
                    }
                    break;
            }
        }

    };

    //点击之后的逻辑
    public void xiazai() {
        // Reading the stored record on each tap means the switch sees the status last stored for
        // this id, not the one painted at bind time.
        final AppInfo data = down(down);
        switch (data.btnStatus) {//0未下载 1等待 2开始下载 3已完成 4下载错误
            case 0://下载
                if (suo) {
                    suo = false;
                    // The waiting look is painted at once, the same as Status case 1, while the
                    // URL request runs.
                    Utils.getDownLoadUrl(handler, data.id);
                    homeGameDownload.setText("等待");
                    homeGameDownload.setBackgroundResource(R.drawable.btn_queren_hui);
                    jianjie.setVisibility(View.GONE);
                    downLayout.setVisibility(View.VISIBLE);
                    progressbar.setProgress(0);
                    spend.setText("0kb/s");
                    size.setText("0M/0M");
                }
                break;
            case 1://等待
                break;
            case 2:
                PuseDownLoad(data);
                break;
            case 3:
                InStall(data);
                break;
            case 4:
                // A retry asks for a new URL without taking suo and without the waiting look.
                Utils.getDownLoadUrl(handler, data.id);
                break;
            case 5:
                Open(data);
                break;
            case 6:
                // Resuming reuses the stored record and its existing url, with no new URL request.
                StartDownLoad(data);

                break;
        }
    }
    //开始下载
    public void StartDownLoad(AppInfo info) {
        DownloadManager.getInstance().down(info);
    }
    //暂停下载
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
}
