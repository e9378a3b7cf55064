/*
 * Shows a game's detail introduction. On view creation the fragment posts the game id, plus the
 * login token when a user is logged in, to a detail endpoint. The handler parses the reply into
 * appInfo, then fills in the description, the screenshot strip and the favorite icon, and draws
 * the download button through Status. Button taps go through onClick. Download taps look up the
 * stored AppInfo record via down() and dispatch on its btnStatus to DownloadManager, first
 * fetching a download URL through nhandler when one is needed. While resumed, the fragment also
 * observes DownloadManager and redraws the button whenever the shown game's state changes.
 */
package com.brisalia.guild.Fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brisalia.bean.KeFuQQBean;
import com.brisalia.bean.ShareInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.LoginActivity;
import com.brisalia.guild.activity.four.ScreenshotsActivity;
import com.brisalia.guild.activity.four.ShareActivity;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.manager.DownloadObserver;
import com.brisalia.guild.view.NetworkTypeDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Implements DownloadObserver so DownloadManager can push state changes; registration only lasts
 * from onResume to onPause.
 */
public class GameDetIntroductionFragment extends Fragment implements DownloadObserver {

    @BindView(R.id.progressbar)
    RoundCornerProgressBar progressbar;
    @BindView(R.id.down)
    FrameLayout down;
    @BindView(R.id.dibu)
    RelativeLayout dibu;
    @BindView(R.id.jieshao)
    TextView jieshao;
    @BindView(R.id.gameInfo_HorizontalScrollView)
    HorizontalScrollView gameInfoHorizontalScrollView;
    @BindView(R.id.gameInfo_ImagesLayout)
    LinearLayout gameInfoImagesLayout;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.shoucang)
    ImageView shoucang;
    @BindView(R.id.zi_down)
    TextView ziDown;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.kefuqq)
    TextView kefuqq;
    @BindView(R.id.qqQun)
    TextView qqqun;
    private FilletImageView img;
    /**
     * Makes Status run the install check in an() at most once per fragment instance for the
     * install state; del does the same for the open state.
     */
    private boolean installChecked = true;
    private boolean del = true;
    /**
     * Copied from the detail reply; a value of 0 greys out and disables the button while it is in
     * the download state.
     */
    private int canDownload;
    /**
     * Game id read from the "key" argument and sent with the detail and favorite requests.
     */
    private String id;
    /**
     * Stored download record for the game when one exists, otherwise the parsed appInfo itself.
     */
    private AppInfo downinfo;
    /**
     * Stays null until the detail reply parses; share, download and favorite actions do nothing
     * while it is null.
     */
    private AppInfo appInfo = null;
    private String qq, qqgroup;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_gamedet_jianjie, null);
        ButterKnife.bind(this, inflate);
        // Needs an arguments bundle from whoever creates the fragment, with the game id under
        // "key".
        id = getArguments().getString("key");
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", id);
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            map.put("token", loginUser.token);
        }
        // The reply arrives on handler, which treats what 1 as success and what 2 as a network
        // error.
        HttpCom.POST(handler, "https://api.gameportal.example/app.php/Game/get_game_detail", map, false);
        return inflate;
    }

    /**
     * Opened lazily on the first call to down() and reused after that.
     */
    private DbManager db;

    public
    @OnClick({R.id.share, R.id.shoucang, R.id.down, R.id.kefuqq, R.id.qqQun})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // Sharing needs a login; without one the login screen opens, and before the detail
                // has loaded the tap does nothing.
                UserInfo loginUser = Utils.getLoginUser();
                if (loginUser != null) {
                    if (appInfo != null) {
                        Share();
                    }
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.shoucang:
                Collection();
                break;
            case R.id.down:
                if (appInfo != null) {
                    // On a non-wifi network the first tap shows a confirmation dialog. While
                    // isShowing stays true, later taps download at once. Only btnCancel clears the
                    // flag, so after a confirm, later taps on mobile data skip the dialog.
                    boolean wifi = Utils.isWifi(getActivity());
                    if (!wifi) {
                        if (!isShowing) {
                            networkTypeDialog = new NetworkTypeDialog(getActivity(), R.style.MillionDialogStyle, new btnCancel(), new btnOk());
                            networkTypeDialog.show();
                            isShowing = true;
                        } else {
                            xiazai();
                        }


                    } else {
                        xiazai();
                    }
                }
                break;
            case R.id.kefuqq:
                // The customer-service number comes from static KeFuQQBean and must be non-empty;
                // the chat link opens only if the messaging app's package is found.
                if (KeFuQQBean.kefuQQ != null && !KeFuQQBean.kefuQQ.equals("")) {
                    if (checkApkExist(getActivity(), "com.tencent.mobileqq")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + KeFuQQBean.kefuQQ + "&version=1"));
                        startActivity(intent);
                    } else
                        ToastUtil.showToast("本机未安装QQ应用");
                } else {
                    ToastUtil.showToast("未获取到客服QQ");
                }
                break;
            case R.id.qqQun:
                // The group key also comes from KeFuQQBean; an empty or null key only shows a
                // toast.
                if (KeFuQQBean.qqQun != null && !KeFuQQBean.qqQun.equals("")) {
                    joinQQGroup(KeFuQQBean.qqQun);
                } else {
                    ToastUtil.showToast("未获取到QQ群Key");
                }
                break;
        }
    }

    /**
     * Static, so every instance of this fragment shares it.
     */
    private static Boolean isShowing = false;
    private NetworkTypeDialog networkTypeDialog;

    /**
     * Set to false while a download-URL request is in flight, so repeated taps send only one
     * request. nhandler sets it back to true when the reply arrives, except on a socket timeout,
     * where it retries and leaves it false.
     */
    private boolean canRequestUrl = true;

    /**
     * Cancels the mobile-data prompt and clears isShowing, so the next tap asks again.
     */
    class btnCancel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            isShowing = false;
            networkTypeDialog.dismiss();
        }
    }



    /**
     * Confirms the mobile-data prompt: it starts the download action, then dismisses the dialog
     * while leaving isShowing true.
     */
    class btnOk implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            xiazai();
            networkTypeDialog.dismiss();
        }
    }


    /**
     * Reads the stored record so the action matches the current download state rather than the
     * detail reply. States 0 (download) and 4 (retry) fetch a fresh URL, 2 pauses, 3 installs, 5
     * opens and 6 resumes. State 1 (waiting) does nothing.
     */
    public void xiazai() {
        AppInfo down1 = down(appInfo);
        switch (down1.btnStatus) {
            case 0:
                if (canRequestUrl) {
                    canRequestUrl = false;
                    Utils.getDownLoadUrl(nhandler, down1.id);
                }
                break;
            case 2:
                PuseDownLoad(down1);
                break;
            case 3:
                InStall(down1);
                break;
            case 4:
                if (canRequestUrl) {
                    canRequestUrl = false;
                    Utils.getDownLoadUrl(nhandler, down1.id);
                }
                break;
            case 5:
                Open(down1);
                break;
            case 6:
                StartDownLoad(down1);
                break;
        }
    }

    /**
     * Returns the row stored in the local database under app.id if there is one, otherwise app
     * unchanged. It returns null when the query throws DbException.
     */
    public AppInfo down(AppInfo app) {

        try {
            if (db == null) {
                db = DbUtils.getDB();
            }
            AppInfo selector = db.findById(AppInfo.class, app.id);
            if (selector != null) {
                return selector;
            }
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return app;
    }

    /**
     * Draws the button text, text colour and bar for each btnStatus value from 0 to 6; any other
     * value leaves the view as it is.
     */
    public void Status(AppInfo app) {
        switch (app.btnStatus) {
            case 0://下载
                int lan = x.app().getResources().getColor(R.color.zi_lan);
                int baise = x.app().getResources().getColor(R.color.bai);
                int huise = x.app().getResources().getColor(R.color.tool_gray_line);
                ziDown.setText("下载(" + app.size + ")");
                progressbar.setProgress(100);
                ziDown.setTextColor(baise);
                // canDownload must already be set when this runs, which handler ensures by
                // assigning it before calling Status.
                if (canDownload == 0) {
                    progressbar.setProgressColor(huise);
                    down.setEnabled(false);
                } else {
                    progressbar.setProgressColor(lan);
                    down.setEnabled(true);
                }
                break;
            case 1://等待
                int juhuang7 = x.app().getResources().getColor(R.color.juhuang);
                ziDown.setTextColor(juhuang7);
                ziDown.setText("等待");
                progressbar.setProgress(0);
                break;
            case 2://正在下载
                int lan2 = x.app().getResources().getColor(R.color.zi_lan);
                int juhuang2 = x.app().getResources().getColor(R.color.juhuang);
                // Rounds to the nearest whole percent. For example, 336 of zsize 1000 gives 33.6 +
                // 0.5 = 34.1, which the cast truncates to 34.
                int progress = (int) (app.progress * 100.0F / app.zsize + 0.5F);
                progressbar.setProgress(progress);
                progressbar.setProgressColor(lan2);
                ziDown.setText(progress + "%");
                ziDown.setTextColor(juhuang2);
                break;
            case 3://安装
                int lan3 = x.app().getResources().getColor(R.color.zi_lan);
                int bai = x.app().getResources().getColor(R.color.bai);
                ziDown.setText("安装");
                ziDown.setTextColor(bai);
                progressbar.setProgress(100);
                progressbar.setProgressColor(lan3);
                // On first reaching the install state, asks DownloadManager whether the package is
                // installed.
                if (installChecked) {
                    installChecked = false;
                    an();
                }
                break;
            case 4://重试
                int juhuang = x.app().getResources().getColor(R.color.juhuang);
                int bai5 = x.app().getResources().getColor(R.color.bai);
                ziDown.setText("重试");
                ziDown.setTextColor(bai5);
                progressbar.setProgress(100);
                progressbar.setProgressColor(juhuang);
                break;
            case 5://打开
                int lan4 = x.app().getResources().getColor(R.color.zi_lan);
                int bai1 = x.app().getResources().getColor(R.color.bai);
                ziDown.setText("打开");
                ziDown.setTextColor(bai1);
                progressbar.setProgress(100);
                progressbar.setProgressColor(lan4);
                // The open state triggers the same installation check, again only once per
                // instance.
                if (del) {
                    del = false;
                    an();
                }
                break;
            case 6://继续
                int bai2 = x.app().getResources().getColor(R.color.bai);
                int hui = x.app().getResources().getColor(R.color.dialog_context);
                ziDown.setText("继续");
                ziDown.setTextColor(bai2);
                progressbar.setProgress(100);
                progressbar.setProgressColor(hui);
                break;
        }
    }

    /**
     * Re-reads the stored record and passes it to DownloadManager.isInstall; it does nothing
     * before the detail has loaded.
     */
    public void an() {
        if (appInfo != null) {
            AppInfo down = down(appInfo);
            DownloadManager.getInstance().isInstall(down);
        }
    }

    /**
     * Posts the game id; the reply goes to khandler, which opens the share screen.
     */
    private void Share() {
        HashMap<String, String> map = new HashMap<>();
            map.put("game_id", appInfo.id + "");
            HttpCom.POST(khandler, "https://api.gameportal.example/app.php/Game/get_share_info", map, false);
    }

    /**
     * Sends the opposite of the current favorite flag: Collection 1 (favorited) sends status 2,
     * and 2 sends status 1. Any other value sends no status at all. Without a login the login
     * screen opens instead.
     */
    private void Collection() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", loginUser.token);
            map.put("game_id", id + "");
            if (appInfo != null) {
                switch (appInfo.Collection) {
                    case 1:
                        map.put("status", 2 + "");
                        break;
                    case 2:
                        map.put("status", 1 + "");
                        break;
                }
                HttpCom.POST(mhandler, "https://api.gameportal.example/app.php/Game/collect_game", map, false);
            }
        } else {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


    /**
     * Detail-reply callback, run on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    appInfo = HttpUtils.DNSGameDel(msg.obj.toString());
                    if (appInfo != null) {
                        // Uses the stored record so the button reflects a download that is already
                        // in progress or finished.
                        downinfo = down(appInfo);
                        // Appends screenshot views to the layout; the method does not remove
                        // existing children first.
                        initHorizontalSorollView(appInfo);
                        jieshao.setText(appInfo.introduce);
                        canDownload = appInfo.canDownload;
                        // Collection 1 shows the favorited icon and 2 shows the plain one.
                        switch (appInfo.Collection) {
                            case 1:
                                shoucang.setBackgroundResource(R.mipmap.game_btn_collection_pre);
                                break;
                            case 2:
                                shoucang.setBackgroundResource(R.mipmap.game_btn_collection_nor);
                                break;
                        }
                        Status(downinfo);
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }

        }
    };

    /**
     * On server confirmation, flips Collection locally and swaps the icon. A reply that DNSShou
     * rejects, or a what of 2, leaves the state unchanged with no message.
     */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (HttpUtils.DNSShou(msg.obj.toString())) {
                        switch (appInfo.Collection) {
                            case 1:
                                appInfo.Collection = 2;
                                shoucang.setBackgroundResource(R.mipmap.game_btn_collection_nor);
                                ToastUtil.showToast("取消收藏");
                                break;
                            case 2:
                                appInfo.Collection = 1;
                                shoucang.setBackgroundResource(R.mipmap.game_btn_collection_pre);
                                ToastUtil.showToast("收藏成功");
                                break;
                        }
                    }
            }

        }
    };

    /**
     * Download-URL callback for the requests made in xiazai.
     */
    @SuppressLint("HandlerLeak")
    Handler nhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //网络请求回调
            switch (msg.what) {
                case 1:
                    String url = HttpUtils.DNSdownUrl(msg.obj.toString());
                    if (url != null && !url.equals("")) {
                        // Re-reads the stored record, attaches the fresh URL and starts the
                        // download through DownloadManager.
                        downinfo = down(appInfo);
                        downinfo.url = url;
                        StartDownLoad(downinfo);
                        canRequestUrl = true;
                    } else {
                        canRequestUrl = true;
                    }
                    break;
                case 2:
                    // Only an exact SocketTimeoutException message triggers an automatic retry to
                    // the same handler; any other error shows a toast and allows a new request.
                    if (msg.obj.toString().equals("java.net.SocketTimeoutException")) {
                        AppInfo down1 = down(appInfo);
                        Utils.getDownLoadUrl(nhandler, down1.id);
                    } else {
                        canRequestUrl = true;
                        ToastUtil.showToast("网络异常");
                    }

                    break;
            }
        }
    };

    /**
     * Share-info callback for the request made in Share.
     */
    @SuppressLint("HandlerLeak")
    Handler khandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //网络请求回调
            switch (msg.what) {
                case 1:
                    ShareInfo bena = HttpUtils.DNSShare(msg.obj.toString());
                    if (bena != null) {
                        // Passes the parsed ShareInfo as a Serializable under "shareInfo", along
                        // with "name" set to 2.
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shareInfo", bena);
                        intent.putExtras(bundle);
                        intent.putExtra("name", 2);
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtil.showToast("分享失败");
                    }
                    break;
            }
        }
    };


    /**
     * Builds one 130x200 dp rounded image per screenshot URL, with an 8 dp left margin on every
     * image but the first. Tapping an image opens ScreenshotsActivity at that index with the full
     * list. An empty list gets a single placeholder image with no click handler. Any exception,
     * such as a null list, is logged and swallowed.
     */
    private void initHorizontalSorollView(AppInfo appInfo) {
        try {
            if (appInfo.jietu.size() > 0) {
                for (int i = 0; i < appInfo.jietu.size(); i++) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);// 定义一个LinearLayout布局。
                    img = new FilletImageView(x.app());
                    layoutParams.height = Utils.dipToPx(getActivity(), 200);
                    layoutParams.width = Utils.dipToPx(getActivity(), 130);
                    if (i != 0)
                        layoutParams.leftMargin = Utils.dipToPx(getActivity(), 8); // 设置组件布局的左边距,相对于父控件。
                    img.setLayoutParams(layoutParams);
                    // The tag records the screenshot's index in the list.
                    img.setTag(i);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    String imgs = appInfo.jietu.get(i);
                    MCUtils.fillImage(img, imgs);
                    gameInfoImagesLayout.addView(img);
                    // Copies the loop index into a final variable so the click listener can
                    // capture it.
                    int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ScreenshotsActivity.class);
                            intent.putExtra("pos", finalI);
                            intent.putStringArrayListExtra("jietu", appInfo.jietu);
                            startActivity(intent);
                        }
                    });

                }
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);// 定义一个LinearLayout布局。
                img = new FilletImageView(x.app());
                layoutParams.height = Utils.dipToPx(getActivity(), 200);
                layoutParams.width = Utils.dipToPx(getActivity(), 130);
                layoutParams.leftMargin = Utils.dipToPx(getActivity(), 8); // 设置组件布局的左边距,相对于父控件。
                img.setLayoutParams(layoutParams);
                img.setTag(0);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setImageResource(R.mipmap.tutu);
                gameInfoImagesLayout.addView(img);
            }

        } catch (Exception e) {
            Log.e("空指针了", e.toString());
        }
    }





    //加入QQ群
    public boolean joinQQGroup(String key) {
        // Appends the group key to an encoded link for the messaging app. If no activity handles
        // the link, startActivity throws, and the method shows a toast and returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.showToast("未安装手Q或安装的版本不支持");
            return false;
        }
    }




    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name counts as not installed.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The GET_UNINSTALLED_PACKAGES flag also matches packages that were uninstalled but
            // whose data was kept.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Thin wrappers over the DownloadManager singleton; state changes come back through
     * onDownloadStateChanged.
     */
    public void StartDownLoad(AppInfo app) {
        DownloadManager.getInstance().down(app);
    }

    public void PuseDownLoad(AppInfo app) {
        DownloadManager.getInstance().pause(app);
    }

    public void InStall(AppInfo app) {
        DownloadManager.getInstance().install(app);
    }

    public void Open(AppInfo app) {
        DownloadManager.getInstance().open(app);
    }

    @Override
    public void onDownloadStateChanged(DownloadManager manager, AppInfo app) {
        // Ignores updates for other games and any that arrive before the detail has loaded.
        if (appInfo != null && appInfo.id == app.id)
            Status(app);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with deleteObserver in onPause, so updates only reach the fragment while it is
        // resumed.
        DownloadManager.getInstance().addObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.getInstance().deleteObserver(this);
    }
}
