/*
 * Shows an update prompt whose confirm button reads a stored download address from the local
 * database. It downloads the package with xUtils while showing speed, size and percent, and
 * installs it only if its package name and signing certificates match the running app. ButterKnife
 * binds the views and both click handlers in onCreate after setContentView, so onClick and the
 * progress callbacks depend on that binding having run. Only the constructor taking a theme id
 * inflates the layout that onCreate shows. A missing row, an empty address, a download error or a
 * mismatched package shows a toast and closes the dialog.
 */
package com.brisalia.guild.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.guild.R;

import java.io.File;
import java.util.Arrays;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VersionDialog extends Dialog {
    private View inflate;
    private String neirong;
    private boolean niu = true;
    private String name;
    private View.OnClickListener dianji;

    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.spend)
    TextView spend;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.progressbar)
    RoundCornerProgressBar progressbar;
    @BindView(R.id.down_layout)
    RelativeLayout downLayout;
    public VersionDialog(Context context) {
        super(context);
    }

    /**
     * Inflates dialog_version here so onCreate can set it as content and bind fields against it.
     */
    public VersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_version, null);
    }

    protected VersionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancel) {
        super(context, cancelable, cancel);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(inflate);
        // Must follow setContentView: ButterKnife finds ok, cancel, spend, size, progressbar and
        // downLayout in the dialog's content and throws if a required view is absent.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                DbManager db = DbUtils.getDB();
                try {
                    AboutUs first = db.findFirst(AboutUs.class);//获取数据库中的关于我们数据
                    if (first != null) {
                        // Only a non-null, non-empty versionUrl starts a download, and the dialog
                        // stays open so its progress views can update.
                        if (first.versionUrl != null && !first.versionUrl.equals("")) {
                            StartDown(first.versionUrl);
                        } else {
                            Log.e("下载链接为空", "下载链接为空");
                            ToastUtil.showToast("下载失败，下载链接参数有误");
                            dismiss();
                        }
                    } else {
                        Log.e("更新失败", "更新失败");
                        ToastUtil.showToast("更新失败");
                        dismiss();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    Log.e("更新失败", e.toString());
                    ToastUtil.showToast("更新失败");
                }
                break;
        }
    }


    protected void StartDown(String url) {
        RequestParams request = new RequestParams(url);
        // Resume is on and rename is off, so the file lands exactly at the path from
        // getApkFile("3"), the same call onSuccess uses to find the file it checks.
        request.setAutoResume(true);
        request.setAutoRename(false);
        request.setCancelFast(true);
        request.setSaveFilePath(Utils.getApkFile(String.valueOf(3)).getAbsolutePath());
        x.http().get(request, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                // Resets speed, size and progress to zero while the request waits to start.
                spend.setText("0kb/s");
                size.setText("0M/0M");
                progressbar.setProgress(0f);

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Rounds to the nearest percent: 512 of 1000 gives 51.2 + 0.5 = 51.7, cast to 51,
                // while 515 of 1000 gives 52.
                int pro = (int) ((current * 100f / total) + 0.5f);
                String speed = Utils.getSpent(current);
                String si = Utils.getSize(current, total);
                spend.setText(speed);
                size.setText(si);
                progressbar.setProgress(pro);
            }

            @Override
            public void onSuccess(File result) {//下载成功后安装
                // Checks the file at the save path rebuilt from getApkFile("3") rather than the
                // result argument, and installs only when it passes isSignedAsThisApp.
                File apkFile = Utils.getApkFile(String.valueOf(3));
                if (isSignedAsThisApp(apkFile)) {
                    Utils.installApp(Utils.getContext(), apkFile);
                } else {
                    ToastUtil.showToast("下载失败");
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("下载失败");
                dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Reads the archive's package info without installing it and compares it with the running
     * package. Returns false when the archive can't be parsed or has no signatures, when it names
     * another package, or when its signature array differs in length, order or any element.
     */
    private boolean isSignedAsThisApp(File apk) {
        Context context = getContext();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // The running package's own info could not be found, which counts as a mismatch.
            return false;
        }
    }


}
