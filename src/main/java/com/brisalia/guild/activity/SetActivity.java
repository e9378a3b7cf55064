/*
 * Builds the settings screen: it sizes a wave header, shows the stored switch settings and the
 * cache size, and on start posts the about-us request whose reply sets the version row's label.
 * Two handlers read the same JSON reply. handler fills about and updateStatus, and a tap on the
 * version row reads these to install a kept APK or start a download. bhandler serves the share row
 * and turns the reply into a ShareInfo for ShareActivity. Downloads are saved through xUtils to
 * one fixed APK path, and both the tap and a finished download compare the APK's signatures with
 * the installed app's before installing.
 */
package com.brisalia.guild.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.CleanMessageUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.bean.AboutUsBean;
import com.brisalia.bean.SettingInfo;
import com.brisalia.bean.ShareInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.AboutUsActivity;
import com.brisalia.guild.activity.four.ShareActivity;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.manager.CheckedChangeLis;
import com.brisalia.guild.view.MillionDialog;
import com.brisalia.guild.view.SwitchButton;
import com.brisalia.guild.view.WaveHelper;
import com.brisalia.guild.view.WaveView;

import http.HttpCom;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SetActivity extends BaseFragmentActivity {
    /**
     * Download executor built with a pool size of one, so APK downloads from this screen are
     * handed to xUtils one at a time; being static, it is shared by every instance.
     */
    private static final Executor exec = new PriorityExecutor(1, true);
    @BindView(R.id.wave)
    WaveView wave;
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.toubu)
    RelativeLayout toubu;
    @BindView(R.id.wangluo)
    SwitchButton wangluo;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.delete)
    SwitchButton delete;
    @BindView(R.id.anzhuang)
    SwitchButton anzhuang;
    @BindView(R.id.share)
    RelativeLayout share;
    @BindView(R.id.qingli)
    RelativeLayout qingli;
    @BindView(R.id.banben)
    TextView banben;
    @BindView(R.id.version)
    RelativeLayout version;
    @BindView(R.id.about_us)
    RelativeLayout aboutUs;
    @BindView(R.id.tuichu)
    RelativeLayout tuichu;
    @BindView(R.id.news)
    ImageView news;
    @BindView(R.id.zhazha)
    TextView zhazha;
    /**
     * Set by the first pre-draw pass after it copies the header height to the wave, so later
     * passes leave the layout alone.
     */
    private boolean hasMeasured = false;
    private WaveHelper mWaveHelper;
    /**
     * Parsed about-us data from the last successful reply; it is null until then, and a tap on the
     * version row does nothing while it is null.
     */
    private AboutUs about;
    /**
     * Result of Utils.verison_update for the server version; it starts at 0, and only 1 makes the
     * version row act on taps.
     */
    private int updateStatus;
    /**
     * True while no download is pending; the waiting callback clears it and success or error sets
     * it again, so version taps in between are ignored.
     */
    private boolean zhong = true;
    private final String TAG="SetActivity";
    private AboutUsBean aboutUsBean;
    @SuppressLint("HandlerLeak")
    Handler bhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {

                        // A parse failure or a missing data object falls into the catch below,
                        // which shows a data-error toast and logs the raw body.
                        aboutUsBean = new Gson().fromJson(msg.obj.toString(), AboutUsBean.class);
                        about=new AboutUs();
                        if (aboutUsBean.getCode() == 200) {
                            about.iconUrl = aboutUsBean.getData().getAbout_ico();
                            about.appname = aboutUsBean.getData().getApp_name();
                            about.gongzhonghao = aboutUsBean.getData().getWeixin();
                            about.guanwang = aboutUsBean.getData().getNetwork();
                            about.kefuQQ = aboutUsBean.getData().getQq();
                            about.wanjiaqun = aboutUsBean.getData().getQq_group();
                            about.wanjiaqunkey = aboutUsBean.getData().getQq_group_key();
                            about.version_name = aboutUsBean.getData().getVersion_name();
                            about.version_hao = aboutUsBean.getData().getVersion();
                            about.versionUrl = aboutUsBean.getData().getApp_download();
                            // The share content reuses the about-us fields: the app name is both
                            // title and text, and the official site address is the shared link.
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.logoUrl = about.iconUrl;
                            shareInfo.shareUrl = about.guanwang;
                            shareInfo.text = about.appname;
                            shareInfo.title = about.appname;
                            Intent mIntent = new Intent(SetActivity.this, ShareActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("shareInfo", shareInfo);
                            mIntent.putExtras(mBundle);
                            mIntent.putExtra("name", 1);
                            startActivity(mIntent);
                        } else {
                            // Any code other than 200 is shown as the message ErrorCodeUtils maps
                            // it to, and no screen is opened.
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(aboutUsBean.getCode()));
                        }

                    } catch (Exception e) {
                        ToastUtils.showShortToast("数据异常");
                        Log.e(TAG+"获取分享内容异常：", msg.obj.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
    /**
     * Receives the about-us reply requested when the screen opens, with the same what codes as
     * bhandler, and sets the version row from it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    try {
                        Log.e(TAG,"刚进来请求关于我们返回的数据"+msg.obj.toString());
                        aboutUsBean = new Gson().fromJson(msg.obj.toString(), AboutUsBean.class);
                        about=new AboutUs();
                        if (aboutUsBean.getCode() == 200) {
                            about.iconUrl = aboutUsBean.getData().getAbout_ico();
                            about.appname = aboutUsBean.getData().getApp_name();
                            about.gongzhonghao = aboutUsBean.getData().getWeixin();
                            about.guanwang = aboutUsBean.getData().getNetwork();
                            about.kefuQQ = aboutUsBean.getData().getQq();
                            about.wanjiaqun = aboutUsBean.getData().getQq_group();
                            about.wanjiaqunkey = aboutUsBean.getData().getQq_group_key();
                            about.version_name = aboutUsBean.getData().getVersion_name();
                            about.version_hao = aboutUsBean.getData().getVersion();
                            about.versionUrl = aboutUsBean.getData().getApp_download();
                            // The status picks the label below: 1 means an update exists, 2, 3 and
                            // 4 set fixed texts, and 0 leaves the row as laid out.
                            updateStatus = Utils.verison_update(about.version_hao, about.versionUrl);
                            switch (updateStatus) {
                                case 1://需要升级
                                    // The APK path is keyed by the string "1", the same key
                                    // StartDown saves to and the click handler reads, so all three
                                    // refer to one file.
                                    File apkFile = Utils.getApkFile("" + 1);
                                    PackageInfo apkInfo = getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                                    // A file left by an earlier download is offered for install
                                    // straight away only when it is the version now offered; an
                                    // older one is deleted, so a tap downloads the new one. Its
                                    // signature is checked only when the user taps.
                                    if (apkFile.exists() && apkInfo != null && about.version_hao.trim().equals(apkInfo.versionName)) {
                                        banben.setText("安装");
                                    } else {
                                        // File.delete just returns false when nothing is there;
                                        // the row then shows the news badge and hides the label,
                                        // so the next tap starts a download.
                                        apkFile.delete();
                                        news.setVisibility(View.VISIBLE);
                                        banben.setVisibility(View.GONE);

                                    }
                                    break;
                                case 2:
                                    banben.setText("已经是最新版本");
                                    break;
                                case 3:
                                    banben.setText("后台版本号格式填写有误");
                                    break;
                                case 4:
                                    banben.setText("服务端版本小于本地版本");
                                    break;
                                case 0:
                                    break;

                            }

                        } else {
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(aboutUsBean.getCode()));
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast("数据异常");
                        Log.e(TAG+"刚进来请求关于我们异常:", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }

        }
    };

    @Override
    public void initView() {
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // content that was just set.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        ViewTreeObserver vto = toubu.getViewTreeObserver();
        // The header's height is known only after measuring, so it is read in a pre-draw callback
        // and copied to the wave view; a 600px header makes the wave 600px tall.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    int height = toubu.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams1 = wave.getLayoutParams();
                    Log.e("toubu的高", "" + height);
                    layoutParams1.height = height;
                    wave.setLayoutParams(layoutParams1);
                    wave.setBorder(0, 0);
                    hasMeasured = true;
                }
                // Returning true lets every draw pass go ahead; the listener stays registered but
                // does nothing once hasMeasured is set.
                return true;
            }
        });
        setting.setText("设置");
        mWaveHelper = new WaveHelper(wave);
        initData();
    }

    private void initData() {
        // The reply arrives later through handler, so until then the version row keeps its text
        // from the layout.
        HttpCom.POST(handler, "https://www.game-portal.example/app.php/Base/about_us", null, false);
        // One listener instance serves all three switches.
        CheckedChangeLis lis = new CheckedChangeLis(this);
        wangluo.setOnCheckedChangeListener(lis);
        delete.setOnCheckedChangeListener(lis);
        anzhuang.setOnCheckedChangeListener(lis);
        // A null settings bean only shows a toast, and the switches keep their state from the
        // layout.
        SettingInfo bean = Utils.getSettingBean();
        if (bean != null) {
            Display(bean);
        } else {
            ToastUtil.showToast("settingBean为空");
        }
        qingli();
    }

    /**
     * Shows the total cache size as text; Clear compares this text with 0KB, so the label's format
     * matters. A failure is only logged, and the previous text stays.
     */
    public void qingli() {
        try {
            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(x.app());
            zhazha.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取缓存异常", e.toString());
        }

    }

    /***
     * 按配置信息设置各开关状态
     * @param bean
     */
    private void Display(SettingInfo bean) {

        // Each stored flag turns its switch on only when it equals 1; any other value, including
        // 0, turns it off.
        if (bean.tan == 1) {
            anzhuang.setChecked(true);
        } else {
            anzhuang.setChecked(false);
        }
        if (bean.delete == 1) {
            delete.setChecked(true);
        } else {
            delete.setChecked(false);
        }
        if (bean.wlti == 1) {

            wangluo.setChecked(true);
        } else {
            wangluo.setChecked(false);
        }
    }

    /**
     * 延迟启动波浪动画
     */
    @Override
    public void onResume() {
        super.onResume();
        // The wave animation starts 1000 ms after resuming; the runnable is posted through the
        // wave view, so it runs on the main thread.
        wave.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWaveHelper.start();
            }
        }, 1000);

    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWaveHelper is still null if initView never ran.
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
    }

    @OnClick({R.id.share, R.id.version, R.id.back, R.id.tuichu, R.id.qingli, R.id.about_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                Share();
                break;
            case R.id.version:
                // A tap acts only when an update was found (status 1), about-us data exists, and
                // no download is pending.
                if (updateStatus == 1 && about != null) {
                    if (zhong) {
                        // The label reads install only when a matching APK was kept from an
                        // earlier download or a download has just finished; the signatures are
                        // checked again here before installing.
                        if (banben.getText().toString().equals("安装")) {
                            File apkFile = Utils.getApkFile("" + 1);
                            if (isSignedLikeThisApp(apkFile)) {
                                Utils.installApp(Utils.getContext(), apkFile);
                            } else {
                                // An APK whose signatures don't match is deleted, so the next tap
                                // downloads it again.
                                apkFile.delete();
                                ToastUtil.showToast("更新失败");
                                news.setVisibility(View.VISIBLE);
                                banben.setVisibility(View.GONE);
                            }
                        } else {
                            // A null and an empty download URL both stop here with a toast.
                            if (about.versionUrl == null || about.versionUrl.equals("")) {
                                ToastUtil.showToast("下载链接为空");
                            } else {
                                StartDown(about.versionUrl);
                            }
                        }
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tuichu:
                SignoutLoading();
                break;
            case R.id.qingli:
                Clear();
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
        }
    }

    private void Clear() {
        // Only the exact text 0KB counts as nothing to clear; any other text opens the
        // confirmation dialog.
        if (zhazha.getText().toString().equals("0KB")) {
            ToastUtil.showToast("暂无缓存垃圾");
        } else {
            final MillionDialog millionDialog = new MillionDialog(SetActivity.this, R.style.MillionDialogStyle);
            millionDialog.setTitle("确认清除缓存");
            millionDialog.setContext("您确认清除所有缓存吗？");
            millionDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    millionDialog.dismiss();
                    // The size is read again right after clearing, so the label shows the new
                    // total.
                    CleanMessageUtil.clearAllCache(x.app());
                    qingli();
                }
            });
            millionDialog.show();
        }

    }

    private void SignoutLoading() {
        final MillionDialog millionDialog = new MillionDialog(SetActivity.this, R.style.MillionDialogStyle);
        millionDialog.setTitle("退出登录");
        millionDialog.setContext("您确认退出当前账号吗？");
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                millionDialog.dismiss();

                ToastUtil.showToast("退出");
                // Confirming removes the stored login, as EditActivity's sign-out does.
                try {
                    DbUtils.getDB().delete(UserInfo.class);
                } catch (DbException e) {
                    // A failed delete is only printed; the activity finishes either way.
                    e.printStackTrace();
                }
                finish();
            }
        });
        millionDialog.show();
    }

    private void Share() {
        // Sends the same request as on start but routes the reply to bhandler, so each tap fetches
        // fresh share data instead of reusing about.
        HttpCom.POST(bhandler, "https://www.game-portal.example/app.php/Base/about_us", null, false);

    }

    protected void StartDown(String url) {
        // Auto-resume lets xUtils continue a partial file, auto-rename off keeps the fixed save
        // path so the later checks find the file, and cancel-fast stops the task promptly when it
        // is cancelled.
        RequestParams entity = new RequestParams(url);
        entity.setAutoResume(true);
        entity.setAutoRename(false);
        entity.setCancelFast(true);
        entity.setExecutor(exec);

        entity.setSaveFilePath(Utils.getApkFile("" + 1).getAbsolutePath());

        final Callback.ProgressCallback<File> progressCallback = new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {

                // The file is opened again from the fixed path instead of using result; that path
                // is the save path set above.
                File apkFile = Utils.getApkFile("" + 1);
                if (isSignedLikeThisApp(apkFile)) {
                    Utils.installApp(Utils.getContext(), apkFile);
                    // The install label lets a later tap install without downloading again.
                    banben.setText("安装");
                } else {
                    apkFile.delete();
                    ToastUtil.showToast("更新失败");
                    news.setVisibility(View.VISIBLE);
                    banben.setVisibility(View.GONE);
                }
                zhong = true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("更新失败");
                news.setVisibility(View.VISIBLE);
                banben.setVisibility(View.GONE);
                Log.e("更新失败原因", ex.toString());
                zhong = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {
                // Blocks further version taps and swaps the badge for the label, so progress text
                // can be shown.
                zhong = false;
                news.setVisibility(View.GONE);
                banben.setVisibility(View.VISIBLE);
                banben.setText("等待");

            }

            @Override
            public void onStarted() {
                banben.setText("0%");

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Rounds to the nearest percent: 101 of 200 bytes gives 50.5, plus 0.5 is 51.0,
                // and the cast makes 51.
                int percent = (int) ((((float) current) * 100 / total) + 0.5f);
                banben.setText(percent + "%");
            }
        };

        x.http().get(entity, progressCallback);
    }

    /**
     * Returns true only when the archive can be parsed, declares this app's package name and
     * carries the same set of signatures as the installed app; a missing or empty signature list,
     * or any exception, gives false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Sets ignore order and duplicates, so the same signatures listed in another order
            // still match.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }
}
