/*
 * Runs game package downloads and keeps each game's progress and status in its AppInfo database
 * row, while tasks maps a game id to its running download. Status changes go through setStatus,
 * which saves the row, tells the state observers, and then recounts waiting and downloading rows
 * for the count observers. Task callbacks act only while their task is still the registered one,
 * so pause and delete take effect at once.
 */
package com.brisalia.guild.manager;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.SettingInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 游戏安装包的下载管理：下载/继续、暂停、安装、打开、删除。状态存在数据库的 AppInfo 行里（Status：0 未下载 1 等待
 * 2 下载中 3 下载完成 4 下载失败 5 已安装 6 暂停），每次变化告诉 DownloadObserver，下载中的个数告诉 DownloadnumObserver。
 * 各界面用 getInstance() 这个单例；清单里的同名服务在有下载时运行（HttpCom.DownServer），退出时由 MainActivity 停掉。
 */
public class DownloadManager extends Service {
    private static DownloadManager instance;
    private final List<DownloadObserver> observers = new ArrayList<>();
    private final List<DownloadnumObserver> numObservers = new ArrayList<>();
    /** 正在进行的下载，按游戏 id */
    private final Map<Integer, Task> tasks = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The same observer is added at most once, so registering it again still gives one callback
     * per change.
     */
    public void addObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    public void addnumObserver(DownloadnumObserver observer) {
        if (!numObservers.contains(observer)) {
            numObservers.add(observer);
        }
    }

    public void deletenumObserver(DownloadnumObserver observer) {
        numObservers.remove(observer);
    }

    /** 等待中和下载中的游戏（数据库里的行） */
    public static List<AppInfo> getDownloadingAppList() {
        try {
            // A database error returns null, which getNum counts as zero.
            return DbUtils.getDB().selector(AppInfo.class).where("Status", "=", 1).or("Status", "=", 2).findAll();
        } catch (DbException e) {
            return null;
        }
    }

    /** 等待中和下载中的个数 */
    public int getNum() {
        List<AppInfo> list = getDownloadingAppList();
        return list == null ? 0 : list.size();
    }

    /** 开始下载 app.url（Down/down 给的地址），暂停过的从已下的部分接着下 */
    public void down(AppInfo app) {
        // A second down for a game with a running task is ignored, as is an app with no url.
        if (app == null || app.url == null || app.url.equals("") || tasks.containsKey(app.id)) {
            return;
        }
        RequestParams params = new RequestParams(app.url);
        // Auto rename is off, so the file lands at getApkFile's path, the one that install,
        // isInstall and delete look at.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setCancelFast(true);
        params.setSaveFilePath(getApkFile(app).getAbsolutePath());
        Task task = new Task(app);
        tasks.put(app.id, task);
        x.app().startService(new Intent(x.app(), DownloadManager.class));
        setStatus(app, 1);
        task.cancelable = x.http().get(params, task);
    }

    /** 暂停：断开下载，已下的部分留着 */
    public void pause(AppInfo app) {
        // end removes the task first, so any callback still arriving from the cancelled request is
        // ignored.
        Task task = end(app.id);
        if (task != null) {
            task.cancelable.cancel();
            // The task's own AppInfo holds the latest progress, so that object is the one saved.
            app = task.app;
        }
        // Only waiting or downloading games become paused; finished or failed ones keep their
        // status. A row marked 1 or 2 with no running task is paused too.
        if (app.btnStatus == 1 || app.btnStatus == 2) {
            setStatus(app, 6);
        }
    }

    /** 安装下载好的包；包不在了就记为失败，可重新下载 */
    public void install(AppInfo app) {
        File apk = getApkFile(app);
        if (apk.exists()) {
            Utils.installApp(x.app(), apk);
        } else {
            ToastUtil.showToast("安装包不存在，请重新下载");
            setStatus(app, 4);
        }
    }

    public void open(AppInfo app) {
        String pack = getPackName(app);
        Intent intent = pack == null ? null : x.app().getPackageManager().getLaunchIntentForPackage(pack);
        if (intent != null) {
            x.app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ToastUtil.showToast("打开失败，游戏未安装");
            // Rechecks installation, so a game removed from the phone falls back to 3 or loses its
            // record.
            isInstall(app);
        }
    }

    /** 对下载完成(3)/已安装(5)的游戏核对是否装在手机上；装好后按设置删除安装包 */
    public void isInstall(AppInfo app) {
        if (app == null || (app.btnStatus != 3 && app.btnStatus != 5)) {
            return;
        }
        String pack = getPackName(app);
        boolean installed = false;
        try {
            installed = pack != null && x.app().getPackageManager().getPackageInfo(pack, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // Example: status 3 with the package now installed becomes 5, and the apk is deleted first
        // when setting.delete is 1. Status 5 whose package was removed goes back to 3 if the apk
        // is still there; otherwise the record is deleted.
        if (installed && app.btnStatus == 3) {
            SettingInfo setting = Utils.getSettingBean();
            if (setting != null && setting.delete == 1) {
                getApkFile(app).delete();
            }
            setStatus(app, 5);
        } else if (!installed && app.btnStatus == 5) {
            if (getApkFile(app).exists()) {
                setStatus(app, 3);
            } else {
                delete(app);
            }
        }
    }

    /** 删除下载记录和安装包（含没下完的部分） */
    public void delete(AppInfo app) {
        Task task = end(app.id);
        if (task != null) {
            task.cancelable.cancel();
        }
        File apk = getApkFile(app);
        apk.delete();
        // Deleting the .tmp file as well means a later down starts from zero instead of resuming.
        new File(apk.getPath() + ".tmp").delete();
        try {
            DbUtils.getDB().deleteById(AppInfo.class, app.id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The reset values are only sent to observers, not saved, since saving would bring back
        // the row just deleted.
        app.btnStatus = 0;
        app.progress = 0;
        notifyState(app);
        notifyNum();
    }

    /** 安装包存放处：安装包目录下 游戏名.apk */
    private static File getApkFile(AppInfo app) {
        return Utils.getApkFile(app.name);
    }

    /** 包名：列表给的，没有就读下载好的安装包 */
    private static String getPackName(AppInfo app) {
        if (app.packname == null || app.packname.equals("")) {
            // The result is cached in app.packname. When neither the list nor the apk gives a name
            // this returns null, which open and isInstall treat as not installed.
            PackageInfo info = x.app().getPackageManager().getPackageArchiveInfo(getApkFile(app).getPath(), 0);
            app.packname = info == null ? null : info.packageName;
        }
        return app.packname;
    }

    private Task end(int id) {
        Task task = tasks.remove(id);
        if (tasks.isEmpty()) {
            x.app().stopService(new Intent(x.app(), DownloadManager.class));
        }
        return task;
    }

    private void setStatus(AppInfo app, int status) {
        app.btnStatus = status;
        save(app);
        // notifyNum reads the database, so it must run after save for the count to include this
        // change.
        notifyNum();
    }

    private void save(AppInfo app) {
        try {
            DbUtils.getDB().saveOrUpdate(app);
        } catch (DbException e) {
            e.printStackTrace();
        }
        notifyState(app);
    }

    private void notifyState(AppInfo app) {
        // Iterating over a copy lets an observer add or remove itself from inside its callback.
        for (DownloadObserver observer : new ArrayList<>(observers)) {
            observer.onDownloadStateChanged(this, app);
        }
    }

    private void notifyNum() {
        int num = getNum();
        for (DownloadnumObserver observer : new ArrayList<>(numObservers)) {
            observer.onDownloadnumChanged(num);
        }
    }

    /** 一次下载；暂停或删除后才到的回调不再算数 */
    private class Task implements Callback.ProgressCallback<File> {
        final AppInfo app;
        Callback.Cancelable cancelable;

        Task(AppInfo app) {
            this.app = app;
        }

        private boolean current() {
            // A task removed by pause, delete or end, or replaced by a later down, no longer
            // matches, so its late callbacks change nothing.
            return tasks.get(app.id) == this;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            if (current()) {
                setStatus(app, 2);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (current()) {
                app.zsize = total;
                app.progress = current;
                app.spent = Utils.getSpent(current);
                save(app);
            }
        }

        @Override
        public void onSuccess(File result) {
            if (current()) {
                // Ended first, so a new down for this game is no longer blocked by
                // tasks.containsKey.
                end(app.id);
                app.progress = app.zsize = result.length();
                setStatus(app, 3);
                Utils.installApp(x.app(), result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (current()) {
                end(app.id);
                setStatus(app, 4);
            }
        }

        /**
         * Nothing to do on cancel, because pause and delete already updated the status before
         * cancelling.
         */
        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
