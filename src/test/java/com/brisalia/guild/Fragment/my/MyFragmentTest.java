/*
 * Hosts MyFragment in a bare FragmentActivity and checks what it shows and starts, first as a
 * guest and then as a user made by TestHost.newUser(). Each show() call builds a fresh host and
 * stores it in the host field, which next() reads, so next() looks only at the screen shown last.
 * click() idles the main looper after clicking so that work the click posted has run before the
 * assertions.
 */
package com.brisalia.guild.Fragment.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.activity.four.LoginActivity;
import com.brisalia.guild.activity.four.MyGiftActivity;
import com.brisalia.guild.view.SignDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The my-account tab: log in when logged out, the user's name and coins, the entries grid, daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private FragmentActivity host;

    @Test
    public void theTabLogsInThenShowsTheUserAndOpensTheEntries() {
        View v = show();
        // As a guest, the not-logged-in header opens LoginActivity.
        click(v, R.id.weidenglu);
        assertEquals(LoginActivity.class.getName(), next());
        ((GridView) v.findViewById(R.id.gridview)).performItemClick(null, 5, 5);
        // A grid entry also leads to login while logged out; position 5 is the entry checked again
        // after login.
        assertEquals(LoginActivity.class.getName(), next());
        UserInfo u = TestHost.newUser();
        // A new host, so the fragment is created after newUser and reads the new login.
        View w = show();
        // The name is filled in from a server answer, so the test waits for it before reading the
        // coins.
        TestHost.waitFor(() -> text(w, R.id.nick_name).equals(u.account));
        // A freshly registered account shows 0 coins.
        assertEquals("0", text(w, R.id.ptb));
        GridView grid = w.findViewById(R.id.gridview);
        // The grid adapter's items are its labels as plain strings.
        assertEquals("我的礼包", grid.getAdapter().getItem(5));
        grid.performItemClick(null, 5, 5);
        assertEquals(MyGiftActivity.class.getName(), next());
    }

    /** Signing in earns the first day's points; then today's dialog shows it signed. */
    @Test
    public void signInEarnsPointsOncePerDay() {
        TestHost.newUser();
        View v = show();
        // The points field is filled in from the server after the tab loads, so the sign-in starts
        // from a fully loaded user.
        TestHost.waitFor(() -> Utils.getLoginUser().jifen != null);
        click(v, R.id.qiandao);
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog);
        // Clicking queren, the dialog's confirm button, sends the sign-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        // The first day's sign-in brings the stored points to "10".
        TestHost.waitFor(() -> "10".equals(Utils.getLoginUser().jifen));
        assertEquals("今日已签", text(v, R.id.tv_title_left));
        // reset drops the old dialog, so the wait below can only be satisfied by the dialog that
        // the second click opens.
        ShadowDialog.reset();
        click(v, R.id.qiandao);
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog);
        // Today's sign-in is done, so the confirm button is disabled instead of signing in again.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.queren).isEnabled());
    }

    private View show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        // MyFragment is the only fragment added, hence index 0, and its view already exists
        // because commitNow ran onCreateView.
        return host.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private String next() {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        // Clicks that post their work to the main looper take effect only once it is idled.
        ShadowLooper.idleMainLooper();
    }
}
