/*
 * Shared helpers used across screens: database lookups for the logged-in user and the settings
 * through DbUtils, input checks, version comparison, unit and size formatting, download and
 * install helpers, and a few view adjustments. getSpent keeps its last sample in static fields, so
 * calls from every download share one running measurement. Most helpers reach the application
 * through x.app(), so xUtils must be initialized first.
 */
package com.brisalia.Tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brisalia.bean.SettingInfo;
import com.brisalia.bean.UserInfo;

import http.HttpCom;

import java.io.File;
import java.text.DecimalFormat;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 公用工具
 */
public class Utils {
    /** 名字显示的最多字数，超出截断加 "..." */
    private static final int JIEQU_MAX = 10;
    /**
     * The last byte count and elapsed-realtime timestamp sampled by getSpent; a spentTime of 0
     * means there is no sample yet.
     */
    private static long spentBytes, spentTime;
    private static String spentText = "0kb/s";

    public static Context getContext() {
        return x.app();
    }

    public static void TS(String msg) {
        Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
    }

    /** 登录时存进数据库的用户，没登录为 null */
    public static UserInfo getLoginUser() {
        try {
            // Returns the first stored row, or null when no user is stored or the query fails.
            return DbUtils.getDB().findFirst(UserInfo.class);
        } catch (DbException e) {
            return null;
        }
    }

    /** 设置（主键 1 的一行），第一次取时按默认值建好：提示移动网络，其余关闭 */
    public static SettingInfo getSettingBean() {
        try {
            SettingInfo info = DbUtils.getDB().findById(SettingInfo.class, 1);
            // Saving the new row here means later calls find it; a database error returns null,
            // which callers must handle.
            if (info == null) {
                info = new SettingInfo();
                info.id = 1;
                info.wlti = 1;
                DbUtils.getDB().saveOrUpdate(info);
            }
            return info;
        } catch (DbException e) {
            return null;
        }
    }

    /**
     * 服务端版本号与本地版本名逐段比较（"1.2.0" 与 "1.2" 相同）。下载地址由调用方自己使用。
     * @return 1 需要升级，2 已是最新，3 服务端版本号格式有误，4 服务端版本小于本地，0 读不到本地版本（或本地版本名不是数字）
     */
    public static int verison_update(String serverVersion, String downloadUrl) {
        // Checked first so that every server part parses; "1.2a" or an empty string returns 3.
        if (serverVersion == null || !serverVersion.trim().matches("\\d{1,9}(\\.\\d{1,9})*")) {
            return 3;
        }
        try {
            String local = x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0).versionName;
            String[] s = serverVersion.trim().split("\\."), l = local.split("\\.");
            // Parts are compared as numbers and missing parts count as 0, so server "1.10" beats
            // local "1.9" and returns 1.
            for (int i = 0; i < Math.max(s.length, l.length); i++) {
                long a = i < s.length ? Long.parseLong(s[i]) : 0;
                long b = i < l.length ? Long.parseLong(l[i]) : 0;
                if (a != b) {
                    return a > b ? 1 : 4;
                }
            }
            return 2;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    public static boolean isMobileNO(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 6~12 位，只含字母和数字，且两者都有 */
    public static boolean isPassword(String password) {
        // Both lookaheads must match: "abc123" passes, "abcdef" has no digit, and "abc_12"
        // contains a character that isn't allowed.
        return password != null && password.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,12}");
    }

    /** 截取名字：超过 JIEQU_MAX 个字时截断并加 "..." */
    public static String getJieQu(String name) {
        if (name == null) {
            return "";
        }
        // Length counts UTF-16 units, so an 11-character name becomes its first 10 characters plus
        // "...".
        return name.length() > JIEQU_MAX ? name.substring(0, JIEQU_MAX) + "..." : name;
    }

    /** 开服时间（秒）已到为 true */
    public static boolean getFu(String time) {
        try {
            // Seconds are scaled to milliseconds; a null or non-numeric value counts as not open
            // yet.
            return Long.parseLong(time.trim()) * 1000 <= System.currentTimeMillis();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void Fill(ImageView view, String url) {
        Glide.with(x.app()).load(url).into(view);
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
        // which gives 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPixel(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(float dip) {
        return dipToPx(x.app(), dip);
    }

    /**
     * 请求游戏的下载地址。成功 what=1、obj 为返回内容（HttpUtils.DNSdownUrl 解析）；
     * 失败 what=2、obj 为异常类名（调用方遇到 java.net.SocketTimeoutException 会重试）。
     */
    public static void getDownLoadUrl(final Handler handler, int id) {
        RequestParams params = new RequestParams(HttpCom.GetdownURL);
        params.addBodyParameter("game_id", "" + id);
        // Every request carries the channel id read by FileUtil.
        params.addBodyParameter("promote_id", new FileUtil().getPromoteId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendMessage(Message.obtain(handler, 1, result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception's class name reaches the handler.
                handler.sendMessage(Message.obtain(handler, 2, ex.getClass().getName()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 安装包保存位置：安装包目录下 名字.apk */
    public static File getApkFile(String name) {
        return new File(FileUtils.getDir("apk"), name + ".apk");
    }

    public static void installApp(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileUtils.getUri(context, apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no network, which counts as not Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 已下载/总大小，如 "1.5M/10M" */
    public static String getSize(long progress, long total) {
        DecimalFormat f = new DecimalFormat("0.##");
        // Divides by 1,048,576: 1,572,864 bytes of 10,485,760 gives "1.5M/10M".
        return f.format(progress / 1048576.0) + "M/" + f.format(total / 1048576.0) + "M";
    }

    /** 下载速度：与上次调用相比的增量，间隔不足半秒沿用上次结果；进度变小算新的下载 */
    public static String getSpent(long current) {
        long now = SystemClock.elapsedRealtime();
        // A first call, or progress lower than the last sample, restarts the measurement at
        // "0kb/s" and stores a new baseline.
        if (spentTime == 0 || current < spentBytes) {
            spentText = "0kb/s";
        } else if (now - spentTime < 500) {
            // Returning without updating the baseline makes the next reading span the full time
            // since the last real sample.
            return spentText;
        } else {
            // Bytes times 1000 over 1024 over milliseconds gives KB/s: 1,048,576 bytes in 1000 ms
            // is 1024, shown as "1M/s".
            long kb = (current - spentBytes) * 1000 / 1024 / (now - spentTime);
            spentText = kb >= 1024 ? new DecimalFormat("0.#").format(kb / 1024.0) + "M/s" : kb + "kb/s";
        }
        spentBytes = current;
        spentTime = now;
        return spentText;
    }

    /** 让 ScrollView 里的 ListView 高度等于所有条目之和 */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED, so each row reports its natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three 100 px rows with a 2 px divider give 304.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** 状态栏透明，并把标题栏顶部占位的 view 设为状态栏高度 */
    public static void initActionBarPosition(Activity activity, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // getIdentifier returns 0 when the resource is missing, which leaves the placeholder
            // with no height.
            params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            view.setLayoutParams(params);
        }
    }

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
