/*
 * Robolectric tests of the game-detail pages built by GameDetFragmentAdapter, each hosted alone in
 * a fresh FragmentActivity. The tests tap views and use TestHost.waitFor until the server's
 * answers reach the screen. TestHost also creates logged-in users, posts requests directly and
 * runs taps with the network off. The tests cover downloading, collecting, sharing, screenshots,
 * comments, gifts, server lists and login prompts. They also cover the off-Wi-Fi dialog and
 * repeating requests that failed.
 */
package com.brisalia.guild.Fragment.home;

import static com.brisalia.guild.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AppInfo;
import com.brisalia.bean.ShareInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.activity.four.LoginActivity;
import com.brisalia.guild.activity.four.ScreenshotsActivity;
import com.brisalia.guild.activity.four.ShareActivity;
import com.brisalia.guild.adapter.GameDetFragmentAdapter;
import com.brisalia.guild.view.GiftDialog;
import com.brisalia.guild.view.NetworkTypeDialog;
import com.brisalia.guild.view.PingLunDialog;

import http.HttpCom;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the game detail's four pages as GameDetFragmentAdapter makes them (against the API stand-in). */
@RunWith(RobolectricTestRunner.class)
public class GameDetTest {
    /**
     * Tab positions passed to the adapter's getItem.
     */
    private static final int INTRO = 0, GIFTS = 1, SERVERS = 2, COMMENTS = 3;

    @Test
    public void downloadFromTheIntroductionReachesInstall() {
        network(ConnectivityManager.TYPE_WIFI);
        View v = page("1", INTRO);
        waitFor(() -> "下载(156.3M)".equals(text(v, R.id.zi_down)));
        assertEquals("东方神话题材的角色扮演手游，组队闯关，跨服竞技。", text(v, R.id.jieshao));
        v.findViewById(R.id.down).performClick();
        waitFor(() -> "安装".equals(text(v, R.id.zi_down)));
        assertTrue(Utils.getApkFile("神域传说").exists());
    }

    @Test
    public void collectTogglesOnTheServer() {
        String token = TestHost.newUser().token;
        View v = page("1", INTRO);
        waitFor(() -> !text(v, R.id.zi_down).equals("下载"));
        v.findViewById(R.id.shoucang).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", detail(token));
        v.findViewById(R.id.shoucang).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", detail(token));
    }

    @Test
    public void shareOpensTheShareScreenWithTheGamesShareInfo() {
        TestHost.newUser();
        View v = page("3", INTRO);
        waitFor(() -> !text(v, R.id.zi_down).equals("下载"));
        v.findViewById(R.id.share).performClick();
        Intent next = started(v);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("仙侠奇缘", ((ShareInfo) next.getSerializableExtra("shareInfo")).title);
        assertEquals(2, next.getIntExtra("name", 0));
    }

    @Test
    public void aScreenshotOpensFullScreenAtItsPlace() {
        View v = page("1", INTRO);
        ViewGroup shots = v.findViewById(R.id.gameInfo_ImagesLayout);
        waitFor(() -> shots.getChildCount() == 3);
        shots.getChildAt(1).performClick();
        Intent next = started(v);
        assertEquals(ScreenshotsActivity.class.getName(), next.getComponent().getClassName());
        ScreenshotsActivity s = Robolectric.buildActivity(ScreenshotsActivity.class, next).setup().get();
        ViewPager pager = s.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) s.findViewById(R.id.home_circle)).getChildCount());
        pager.getChildAt(0).performClick();
        assertTrue(s.isFinishing());
    }

    /**
     * Game 2 starts with no comments. A posted comment becomes row 0 with the user's account and
     * hides the empty notice. A 200-character comment posted later then takes row 0, where its
     * more button shows.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines measured as drawn
    public void aPostedCommentIsListedFirst() throws Exception {
        String account = TestHost.newUser().account;
        View v = page("2", COMMENTS);
        waitFor(() -> v.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("该游戏暂无评论", text(v, R.id.error_text));
        comment(v, "星际题材很新颖");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        View r = row(v.findViewById(R.id.listview), 0);
        assertEquals("星际题材很新颖", text(r, R.id.context));
        assertEquals(account, text(r, R.id.name));
        assertEquals(View.GONE, v.findViewById(R.id.error_layout).getVisibility());
        String longer = new String(new char[200]).replace('\0', '长');
        Thread.sleep(1000); // a later second: listed first, in the row that showed the short one
        comment(v, longer);
        waitFor(() -> longer.equals(text(row(v.findViewById(R.id.listview), 0), R.id.context)));
        waitFor(() -> row(v.findViewById(R.id.listview), 0).findViewById(R.id.btn_more).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aGiftIsClaimedFromTheGamesList() {
        TestHost.newUser();
        View r = row(page("1", GIFTS).findViewById(R.id.gift_list), 0);
        assertEquals("神域传说新手礼包", text(r, R.id.gift_name));
        r.findViewById(R.id.look).performClick();
        waitFor(() -> "已领取".equals(text(r, R.id.look)));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof GiftDialog && text(d.getWindow().getDecorView(), R.id.jihuoma).startsWith("SY-NEW-"));
    }

    @Test
    public void serversListedOpenedAndUpcoming() {
        ListView list = page("1", SERVERS).findViewById(R.id.game_listview);
        // Asking for row 2 first waits until all three rows exist, so row 0 is read from a filled
        // list.
        View last = row(list, 2), first = list.getChildAt(0);
        assertEquals("双线1服", text(first, R.id.qufu));
        assertEquals("已开服", text(first, R.id.zhuangtai));
        assertEquals("双线3服", text(last, R.id.qufu));
        assertEquals("即将开服", text(last, R.id.zhuangtai));
    }

    @Test
    public void withoutLoginCollectShareAndCommentAskToLogIn() {
        View intro = page("1", INTRO);
        waitFor(() -> !text(intro, R.id.zi_down).equals("下载"));
        View comments = page("1", COMMENTS);
        for (View b : new View[]{intro.findViewById(R.id.shoucang), intro.findViewById(R.id.share),
                comments.findViewById(R.id.shoucang), comments.findViewById(R.id.share), comments.findViewById(R.id.pinglun)}) {
            ShadowLooper.idleMainLooper();
            b.performClick();
            assertEquals(LoginActivity.class.getName(), started(b).getComponent().getClassName());
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof PingLunDialog);
    }

    @Test
    public void anEmptyOrTooLongCommentIsNotPosted() {
        TestHost.newUser();
        View v = page("4", COMMENTS);
        waitFor(() -> v.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        Dialog d = comment(v, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        comment(v, new String(new char[256]).replace('\0', '好'));
        waitFor(() -> "评论最多可以输入255个字符".equals(ShadowToast.getTextOfLatestToast()));
        TestHost.settle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void offWifiAsksFirstAndAGameWithoutPackageCannotBeDownloaded() throws Exception {
        // The flag is static, so it is reset to let this run see the mobile-network question.
        java.lang.reflect.Field asked = GameDetIntroductionFragment.class.getDeclaredField("isShowing");
        asked.setAccessible(true);
        asked.set(null, false); // asked once a run
        network(ConnectivityManager.TYPE_MOBILE);
        View v = page("6", INTRO);
        waitFor(() -> "下载(88.0M)".equals(text(v, R.id.zi_down)));
        v.findViewById(R.id.down).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NetworkTypeDialog);
        // Checking after settling shows that the download waits for the dialog's answer.
        TestHost.settle();
        assertEquals("下载(88.0M)", text(v, R.id.zi_down));
        d.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> "安装".equals(text(v, R.id.zi_down)));
        // Game 5 has no package, so its button stays disabled.
        View none = page("5", INTRO);
        waitFor(() -> "下载(45.2M)".equals(text(none, R.id.zi_down)));
        assertFalse(none.findViewById(R.id.down).isEnabled());
    }

    /** Issue 27: a page whose view is made again lists each gift and server once. */
    @Test
    public void aPageMadeAgainListsEachGiftAndServerOnce() {
        int[][] pages = {{GIFTS, R.id.gift_list, 2}, {SERVERS, R.id.game_listview, 3}};
        for (int[] p : pages) {
            Fragment f = fragment("1", p[0]);
            // The counts come from each list's adapter, so they include rows that are not on
            // screen.
            waitFor(() -> ((ListView) f.getView().findViewById(p[1])).getAdapter().getCount() == p[2]);
            // Detach and attach with commitNow tear down and rebuild the fragment's view at once;
            // the lists must still hold 2 gifts and 3 servers.
            f.getFragmentManager().beginTransaction().detach(f).commitNow();
            f.getFragmentManager().beginTransaction().attach(f).commitNow();
            TestHost.settle();
            assertEquals(p[2], ((ListView) f.getView().findViewById(p[1])).getAdapter().getCount());
        }
    }

    /** Issue 27: an introduction keeps acting on its own game after another game's introduction opens. */
    @Test
    public void anIntroductionKeepsItsGameWhenAnotherOpens() {
        // Sharing needs a login, so a user is made first.
        TestHost.newUser();
        View first = page("1", INTRO);
        waitFor(() -> "下载(156.3M)".equals(text(first, R.id.zi_down)));
        View second = page("3", INTRO);
        waitFor(() -> "下载(210.0M)".equals(text(second, R.id.zi_down)));
        first.findViewById(R.id.share).performClick();
        assertEquals("神域传说", ((ShareInfo) started(first).getSerializableExtra("shareInfo")).title);
    }

    /** Issue 27: after the download address fails on the network, or is refused, a tap asks for it again. */
    @Test
    public void aFailedDownloadAddressIsAskedForAgain() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        View v = page("2", INTRO);
        waitFor(() -> "下载(98.7M)".equals(text(v, R.id.zi_down)));
        // With the network off, the address request fails with 网络异常; the next tap asks again and
        // downloads.
        TestHost.offline(() -> v.findViewById(R.id.down).performClick());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.down).performClick();
        waitFor(() -> "安装".equals(text(v, R.id.zi_down)));
        AppInfo failed = new AppInfo(); // an earlier download of a game whose package is gone since
        failed.id = 5;
        failed.btnStatus = 4;
        DbUtils.getDB().saveOrUpdate(failed);
        View retry = page("5", INTRO);
        // The stored btnStatus of 4 makes the button read 重试.
        waitFor(() -> "重试".equals(text(retry, R.id.zi_down)));
        for (int i = 1; i <= 2; i++) {
            int shown = ShadowToast.shownToastCount();
            retry.findViewById(R.id.down).performClick();
            // Comparing toast counts makes the second pass wait for a new toast, not the one from
            // the first pass.
            waitFor(() -> ShadowToast.shownToastCount() > shown && "未上传原包".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Issue 27: a load-more of comments that fails on the network is asked for again by the next pull. */
    @Test
    public void aFailedLoadMoreOfCommentsIsAskedForAgain() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", TestHost.newUser().token);
        map.put("game_id", "5");
        // Eleven comments for game 5: the first page shows 10, which leaves one for load-more.
        for (int i = 0; i < 11; i++) {
            map.put("comment", "第" + i + "条");
            TestHost.post(HttpCom.GameDetFBPLUrl, map);
        }
        GameDetCommentFragment f = (GameDetCommentFragment) fragment("5", COMMENTS);
        waitFor(() -> f.listview.getAdapter().getCount() == 10);
        // The offline load-more fails; the next one must request the same page again and reach 11.
        TestHost.offline(f.onFreshListener::onLoadmore);
        f.onFreshListener.onLoadmore();
        waitFor(() -> f.listview.getAdapter().getCount() == 11);
    }

    /** The page of game id at tab, made by the detail's adapter, in a screen of its own; its view. */
    private static View page(String id, int tab) {
        return fragment(id, tab).getView();
    }

    /**
     * Each call builds its own host activity. commitNow attaches the fragment at once, so its view
     * exists on return.
     */
    private static Fragment fragment(String id, int tab) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = new GameDetFragmentAdapter(a.getSupportFragmentManager(), id).getItem(tab);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** Writes text into the comment dialog that the comment page opens and presses 发表; the dialog. */
    private static Dialog comment(View page, String text) {
        // Idling first runs pending main-thread work before the comment button is tapped.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.pinglun).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PingLunDialog);
        ((EditText) d.findViewById(R.id.edt_con)).setText(text);
        d.findViewById(R.id.ok).performClick();
        return d;
    }

    /**
     * Waits for a started intent, then consumes it so the next call sees only a later start.
     */
    private static Intent started(View v) {
        Activity a = (Activity) v.getContext();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Posts the detail request for game 1 and keeps the single is_collect digit, allowing an
     * optional space. If the field is absent, the whole answer is returned.
     */
    private static String detail(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", "1");
        map.put("token", token);
        return TestHost.post(HttpCom.GameDetUrl, map).replaceAll("(?s).*\"is_collect\": ?(\\d).*", "$1");
    }

    private static void network(int type) {
        // Makes the active network a connected one of the given type.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Waits until the list has laid out row i.
     */
    private static View row(ListView list, int i) {
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
