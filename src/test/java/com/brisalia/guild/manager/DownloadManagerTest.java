package com.brisalia.guild.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.SettingInfo;
import com.brisalia.guild.TestHost;

import http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * The manager is a process-wide singleton, so observers added in a test are removed before it
     * ends.
     */
    private final DownloadManager manager = DownloadManager.getInstance();
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /** A game with the address that Down/down gives, fetched as the list holders fetch it. */
    private static AppInfo game(int id, String name) {
        AppInfo game = new AppInfo();
        game.id = id;
        game.name = name;
        game.packname = "com.example.game" + id;
        String[] answer = new String[1];
        Utils.getDownLoadUrl(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = String.valueOf(msg.obj);
            }
        }, id);
        TestHost.waitFor(() -> answer[0] != null);
        // The download address is parsed from the raw answer that getDownLoadUrl posts to the
        // handler.
        game.url = HttpUtils.DNSdownUrl(answer[0]);
        return game;
    }

    private static AppInfo downloaded(AppInfo game) {
        DownloadManager.getInstance().down(game);
        // Status 3 is finished, as the first test asserts after the last progress event.
        TestHost.waitFor(() -> game.btnStatus == 3);
        return game;
    }

    private static AppInfo row(int id) throws Exception {
        return DbUtils.getDB().findById(AppInfo.class, id);
    }

    @Test
    public void downloadsToDoneWithProgressThenInstalls() throws Exception {
        List<String> seen = new ArrayList<>();
        List<Integer> nums = new ArrayList<>();
        DownloadObserver observer = (m, info) -> seen.add(info.btnStatus + ":" + info.progress + "/" + info.zsize);
        DownloadnumObserver numObserver = nums::add;
        manager.addObserver(observer);
        manager.addnumObserver(numObserver);
        AppInfo game = game(1, "神域传说");
        manager.down(game);
        // A queued download is counted at once, before any byte arrives.
        assertEquals(1, manager.getNum());
        downloaded(game);
        manager.deleteObserver(observer);
        manager.deletenumObserver(numObserver);
        // The first event is status 1 with no size yet; later events carry the full 4096 bytes.
        assertEquals("1:0/0", seen.get(0));
        assertTrue(seen.toString(), seen.contains("2:4096/4096"));
        assertEquals("3:4096/4096", seen.get(seen.size() - 1));
        // The last count sent to number observers is 0, once nothing is downloading.
        assertEquals(0, (int) nums.get(nums.size() - 1));
        assertEquals("神域传说", row(1).name);
        assertEquals(4096, Utils.getApkFile("神域传说").length());
        assertEquals("application/vnd.android.package-archive", app.getNextStartedActivity().getType());
    }

    @Test
    public void pauseHoldsThenResumeFinishes() throws Exception {
        AppInfo game = game(2, "星际前线");
        manager.down(game);
        // Pausing right after down stores status 6 in the database and drops the game from the
        // downloading list. No install is started.
        manager.pause(game);
        TestHost.settle();
        assertEquals(6, row(2).btnStatus);
        assertTrue(DownloadManager.getDownloadingAppList().isEmpty());
        assertNull(app.getNextStartedActivity());
        // Resumes from the stored row, not the in-memory object.
        downloaded(row(2));
        assertEquals(4096, Utils.getApkFile("星际前线").length());
    }

    @Test
    public void failedInstalledAndDeleted() throws Exception {
        AppInfo gone = game(3, "仙侠奇缘");
        // Appending "x" breaks the address, so the download ends in status 4 and there is no
        // package to install.
        gone.url += "x";
        manager.down(gone);
        TestHost.waitFor(() -> gone.btnStatus == 4);
        manager.install(gone);
        assertEquals("安装包不存在，请重新下载", ShadowToast.getTextOfLatestToast());

        AppInfo game = downloaded(game(4, "三国争霸"));
        SettingInfo setting = Utils.getSettingBean();
        setting.delete = 1; // 安装后删除安装包
        DbUtils.getDB().saveOrUpdate(setting);
        // The package is not installed yet, so the row stays at 3.
        manager.isInstall(game);
        assertEquals(3, row(4).btnStatus);
        PackageInfo installed = new PackageInfo();
        installed.packageName = game.packname;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(installed);
        manager.isInstall(game);
        // Once installed, the row becomes 5. With delete set to 1 the package file is removed.
        assertEquals(5, row(4).btnStatus);
        assertFalse(Utils.getApkFile("三国争霸").exists());
        pm.deletePackage(game.packname);
        manager.isInstall(game);
        // After an uninstall, the row is dropped altogether.
        assertNull(row(4));

        // delete removes both the row and the downloaded file.
        manager.delete(downloaded(game(4, "三国争霸")));
        assertNull(row(4));
        assertFalse(Utils.getApkFile("三国争霸").exists());
    }
}
