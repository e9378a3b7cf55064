/*
 * Robolectric tests of the home tab inside MainActivity; each test calls start first. start sets
 * Wi-Fi, grants every permission the app requests, builds the activity and finds the Home
 * fragment's view. It then waits until the new, hot and featured lists hold 4, 4 and 3 rows and
 * the banner holds 3 slides. tap and the shadow application then capture which screen each tap
 * starts.
 */
package com.brisalia.guild.Fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View home;

    /** The app started on wifi, its permissions accepted, the home tab's answers in. */
    private void start() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // setup runs the activity through to resume, so the home fragment has a view.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Home).findFirst().get().getView();
        // The wait lets the server answers arrive and the rows lay out before any test reads them.
        TestHost.waitFor(() -> list(R.id.listView_New).getChildCount() == 4 && list(R.id.listView_hot).getChildCount() == 4
                && list(R.id.listView_jingpin).getChildCount() == 3 && ((ViewGroup) home.findViewById(R.id.banner)).getChildCount() == 3);
    }

    private ListView list(int id) {
        return home.findViewById(id);
    }

    private TextView row(int list, int index, int id) {
        return list(list).getChildAt(index).findViewById(id);
    }

    /** The screen that tapping the view starts. */
    private Intent tap(int id) {
        home.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is checked against its
        // own start, and a tap that starts nothing yields null.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertStarts(String screen, Intent intent) {
        // Every screen checked here lives in the activity.four package.
        assertEquals("com.brisalia.guild.activity.four." + screen, intent.getComponent().getClassName());
    }

    @Test
    public void fillsTheBannerAndTheThreeListsWithTheirDownloadButtons() throws Exception {
        start();
        assertEquals("仙侠奇缘", row(R.id.listView_hot, 0, R.id.home_game_name).getText().toString()); // most downloaded first
        assertEquals("神域传说", row(R.id.listView_jingpin, 0, R.id.home_game_name).getText().toString());
        assertEquals("萌宠乐园", row(R.id.listView_New, 0, R.id.home_game_name).getText().toString());
        assertFalse(row(R.id.listView_New, 0, R.id.home_game_download).isEnabled()); // not downloadable
        TextView download = row(R.id.listView_hot, 1, R.id.home_game_download);
        TestHost.offline(download::performClick); // no answer: the row is as before and is tapped again
        assertEquals("下载", download.getText().toString());
        download.performClick();
        TestHost.waitFor(() -> "安装".contentEquals(download.getText()));
        // Once the button reads 安装, the next started screen is the installer, recognised by the
        // APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void theListsLeadToTheRankingAndToEachGame() throws Exception {
        start();
        // The three headers map in order to ranking types 1, 2 and 3.
        int[] heads = {R.id.relativeLayout_to_jinpin, R.id.relativeLayout_to_hot, R.id.relativeLayout_to_yuijian};
        for (int i = 0; i < 3; i++) {
            Intent more = tap(heads[i]);
            assertStarts("RankingActivity", more);
            assertEquals(i == 0 ? 1 : i == 1 ? 2 : 3, more.getIntExtra("type", 0));
        }
        ListView hot = list(R.id.listView_hot);
        // Item 2 of the hot list opens the detail of game id 1.
        hot.performItemClick(hot.getChildAt(2), 2, 2);
        Intent game = shadowOf(app).getNextStartedActivity();
        assertStarts("GameDetActivity", game);
        assertEquals("1", game.getStringExtra("id"));
    }

    @Test
    public void eachEntryStartsItsScreen() throws Exception {
        start();
        assertStarts("SearchActivity", tap(R.id.search_text));
        assertStarts("ClassificationActivit", tap(R.id.center_fenlei));
        assertStarts("RankingActivity", tap(R.id.center_pai_hang));
        assertStarts("StartServerActivity", tap(R.id.center_kai_fu));
        assertStarts("DiscountZoneActivity", tap(R.id.zhekou));
        assertStarts("MyShareActivity", tap(R.id.yaoqing));
        assertStarts("DownloadActivity", tap(R.id.title_download));
        assertStarts("LoginActivity", tap(R.id.chongzhi)); // recharge asks for a login first
        // After a login, the same recharge entry opens the recharge screen.
        TestHost.newUser();
        assertStarts("ChongActivity", tap(R.id.chongzhi));
        ViewGroup banner = home.findViewById(R.id.banner);
        // Slide 0 passes its title and address to the web screen as the name and url extras.
        banner.getChildAt(0).performClick();
        Intent site = shadowOf(app).getNextStartedActivity();
        assertStarts("WebGuanWangActivity", site);
        assertEquals("神域传说火爆开服", site.getStringExtra("name"));
        assertEquals("http://www.gamebox.example/page/game/1", site.getStringExtra("url"));
        banner.getChildAt(2).performClick(); // a slide without a page opens nothing
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // my_info switches MainActivity's pager to page 4 instead of starting a screen.
        home.findViewById(R.id.my_info).performClick();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void theTitleBarDarkensAsTheBannerScrollsAway() throws Exception {
        start();
        View title = home.findViewById(R.id.title);
        int banner = home.findViewById(R.id.top_bar).getHeight();
        assertTrue(banner > 0);
        assertEquals(0, title.getBackground().getAlpha());
        home.findViewById(R.id.scrollView_home).scrollTo(0, banner / 2);
        assertEquals(127, title.getBackground().getAlpha(), 1);
        home.findViewById(R.id.scrollView_home).scrollTo(0, banner * 2);
        assertEquals(255, title.getBackground().getAlpha());
    }
}
