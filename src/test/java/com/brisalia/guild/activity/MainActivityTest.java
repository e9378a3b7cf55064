/*
 * Starts MainActivity as the launcher would and checks its tabs, the update offer, the
 * back-to-exit flow and its handling of an error answer. start() grants every requested
 * permission, builds the activity through setup, waits until the AboutUs row with id 2 has been
 * stored, and then idles a while longer for the other start-up answers. Some tests set shared
 * state before start() is called, namely KeFuQQBean.kefuQQ, the package's versionName and an
 * AppInfo row, because the start-up path reads or fills it.
 */
package com.brisalia.guild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.brisalia.Tools.DbUtils;
import com.brisalia.bean.AboutUs;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.KeFuQQBean;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.manager.DownloadManager;
import com.brisalia.guild.view.VersionDialog;

import java.security.Permission;
import java.util.Collections;

import org.junit.Test;
import org.xutils.ex.DbException;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app started as from the launcher, its permissions accepted, the start-up answers in. */
    private ActivityController<MainActivity> start() throws Exception {
        // Grants every permission the manifest requests, so start-up work guarded by them runs.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // setup returns before the network answers; the stored about_us row is the signal that
        // this start-up request is done.
        TestHost.waitFor(() -> {
            try {
                return DbUtils.getDB().findById(AboutUs.class, 2) != null; // the about_us answer stored
            } catch (DbException e) {
                throw new IllegalStateException(e);
            }
        });
        // A further fixed wait for the other start-up answers, which leave no row to wait on.
        TestHost.settle();
        return c;
    }

    private static void back(MainActivity a) {
        // Sends only the down event, and the tests assert the outcome right after it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startsOnFiveTabsInStepWithThePager() throws Exception {
        // Cleared first, so the check below shows that this start filled it in rather than an
        // earlier test.
        KeFuQQBean.kefuQQ = null;
        MainActivity a = start().get();
        ViewPager pager = a.findViewById(R.id.vp_content);
        int[] tabs = {R.id.rb_home, R.id.rb_gifts, R.id.rb_shop, R.id.rb_information, R.id.rb_mcenter};
        // Five pages, one for each tab in the order of the tabs array.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_home)).isChecked());
        for (int i = 0; i < 5; i++) {
            RadioButton tab = a.findViewById(tabs[i]);
            // Index 1 of getCompoundDrawables is the top drawable.
            assertNotNull(tab.getCompoundDrawables()[1]);
            tab.performClick();
            // Clicking tab i selects pager page i.
            assertEquals(i, pager.getCurrentItem());
        }
        pager.setCurrentItem(1); // a swipe checks its tab
        assertTrue(((RadioButton) a.findViewById(R.id.rb_gifts)).isChecked());
        assertEquals("800012345", KeFuQQBean.kefuQQ);
        assertEquals("k9Xq2pLmN0", KeFuQQBean.qqQun);
        assertNull(ShadowDialog.getLatestDialog()); // the server's version is this one
    }

    @Test
    public void offersTheUpdateWhenTheServerIsNewer() throws Exception {
        // Lowers the installed versionName to 0.9 so the version from the server compares as
        // newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        start();
        VersionDialog dialog = (VersionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back cannot dismiss the update offer.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void backWarnsAndPausesDownloadsThenExitsWithinTwoSeconds() throws Exception {
        AppInfo game = new AppInfo();
        game.id = 3;
        game.name = "仙侠奇缘";
        game.btnStatus = 2;
        // Saved before start() so that the downloading badge reflects this row when the activity
        // starts.
        DbUtils.getDB().saveOrUpdate(game);
        MainActivity a = start().get();
        View badge = a.findViewById(R.id.downloading_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        back(a);
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        // Reads the row again from the database rather than from game, so the value checked is the
        // one the first press wrote.
        assertEquals(6, DbUtils.getDB().findById(AppInfo.class, 3).btnStatus);
        assertEquals(View.GONE, badge.getVisibility());
        Thread.sleep(2100); // too late for the second press: it warns again
        ShadowToast.reset();
        back(a);
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        // Makes DownloadManager appear to be running, so the exit path stops it; the stopped
        // service is checked at the end.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DownloadManager.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        SecurityManager was = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // System.exit would end the test run
            // Allowing every permission means installing this manager blocks nothing but exit.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            // This third press comes within two seconds of the second, so it reaches System.exit,
            // which the manager turns into a SecurityException.
            assertThrows(SecurityException.class, () -> back(a));
        } finally {
            // Restored in finally, so a failed assertion does not leave exit blocked for later
            // tests.
            System.setSecurityManager(was);
        }
        // The activity was finished and the service stop recorded before exit was attempted.
        assertTrue(a.isFinishing());
        assertEquals(DownloadManager.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aRefusedAboutUsAnswerShowsNoUpdateAndClosesCleanly() throws Exception {
        ActivityController<MainActivity> c = start();
        // A JSON answer with a non-success code, sent straight to bhandler as message 1; its
        // return_code text is what the toast shows.
        Message refused = Message.obtain(c.get().bhandler, 1, "{\"code\":1003,\"return_code\":\"参数错误\"}");
        refused.sendToTarget();
        TestHost.settle();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Exactly one connectivity receiver is registered while the activity lives.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")).size());
        c.pause().stop().destroy(); // unregisters the network receiver that it registered
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")).isEmpty());
    }
}
