/*
 * Checks the download centre against paused downloads written straight into the database with
 * DbUtils. It covers resuming a download until it can be installed, starting the installer,
 * deleting a finished game together with its file, rebinding a row, and asking before downloading
 * off Wi-Fi. centre sets Robolectric's active network to Wi-Fi or mobile before building the
 * activity, so the activity sees that type. It then settles so the list is filled. button finds a
 * row's view by its child index in the ListView.
 */
package com.brisalia.guild.activity.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.holder.HomeGameHolder;
import com.brisalia.guild.view.NetworkTypeDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /** A paused download as the game lists leave it in the database. */
    private static void paused(int id, String name) throws Exception {
        // The record is keyed by the id set here, which later lookups such as
        // findById(AppInfo.class, 2) use.
        AppInfo app = new AppInfo();
        app.id = id;
        app.name = name;
        app.url = "http://www.gamebox.example/down/game-" + id + ".apk";
        app.btnStatus = 6;
        DbUtils.getDB().saveOrUpdate(app);
    }

    private static DownloadActivity centre(int network) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network of the given type; TYPE_MOBILE is what makes the prompt appear in
        // offWifiAsksBeforeDownloading.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        TestHost.settle();
        return activity;
    }

    private static TextView button(DownloadActivity activity, int index, int id) {
        // getChildAt counts drawn rows, so with two unscrolled rows the index matches the list
        // position.
        return ((ListView) activity.findViewById(R.id.list)).getChildAt(index).findViewById(id);
    }

    @Test
    public void listsResumesInstallsAndDeletes() throws Exception {
        paused(1, "神域传说");
        paused(2, "星际前线");
        DownloadActivity activity = centre(ConnectivityManager.TYPE_WIFI);
        // This resumes the second row; once it finishes, the finished game is drawn in row 0 and
        // the paused one stays in row 1, as the removal of id 2 below shows.
        button(activity, 1, R.id.home_game_download).performClick();
        TestHost.waitFor(() -> "安装".contentEquals(button(activity, 0, R.id.home_game_download).getText()));
        assertEquals("继续", button(activity, 1, R.id.home_game_download).getText().toString());
        // Earlier started activities are cleared so the next one read is the installer.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        button(activity, 0, R.id.home_game_download).performClick();
        assertEquals("application/vnd.android.package-archive",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        TestHost.settle();
        ((View) button(activity, 0, R.id.home_game_download).getParent()).findViewById(R.id.delete).performClick();
        TestHost.settle();
        assertNull(DbUtils.getDB().findById(AppInfo.class, 2));
        assertFalse(Utils.getApkFile("星际前线").exists());
        assertEquals(1, ((ListView) activity.findViewById(R.id.list)).getCount());
    }

    /** A row drawn for a game no longer served, then for a paused one before the first answer comes. */
    @Test
    public void aRowDrawnAgainKeepsToItsNewGame() throws Exception {
        paused(2, "星际前线");
        DownloadActivity activity = centre(ConnectivityManager.TYPE_WIFI);
        AppInfo gone = new AppInfo();
        gone.id = 99;
        gone.name = "已下架";
        HomeGameHolder row = new HomeGameHolder();
        // The row is bound to game 99 first and rebound at once to game 2, before either reply
        // comes; the later reply for 99 must not touch game 2's record or its button.
        row.setData(gone, 0, activity);
        row.setData(DbUtils.getDB().findById(AppInfo.class, 2), 0, activity);
        TestHost.settle();
        assertNotNull(DbUtils.getDB().findById(AppInfo.class, 2)); // the answer for 99 deletes nothing of it
        TextView button = row.getContentView().findViewById(R.id.home_game_download);
        assertEquals("继续", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void offWifiAsksBeforeDownloading() throws Exception {
        Field asked = HomeGameHolder.class.getDeclaredField("isShowing"); // asked once a run: a fresh run
        asked.setAccessible(true);
        // The flag is static and survives earlier tests in the same JVM, so it is cleared here to
        // make the dialog show.
        asked.set(null, false);
        paused(3, "仙侠奇缘");
        DownloadActivity activity = centre(ConnectivityManager.TYPE_MOBILE);
        button(activity, 0, R.id.home_game_download).performClick();
        NetworkTypeDialog dialog = (NetworkTypeDialog) ShadowDialog.getLatestDialog();
        // Confirming closes the dialog, and the download goes ahead until the button offers
        // install.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        TestHost.waitFor(() -> "安装".contentEquals(button(activity, 0, R.id.home_game_download).getText()));
    }
}
