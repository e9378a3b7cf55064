/*
 * Robolectric tests for the game list screens: search with its history tags, categories, ranking
 * tabs with their download buttons, server openings, the discount zone, my collection and the
 * links into ranking tabs. The screens load their lists asynchronously, so each test polls with
 * TestHost.waitFor and then inspects rows, toasts and started intents. Pager pages are found
 * through fragment, which looks up the "android:switcher:<pager id>:<index>" tag that
 * FragmentPagerAdapter gives its fragments; a page that has not been attached yet comes back null.
 * The paging tests make one request fail with TestHost.offline, and read the page numbers each
 * later request asked for with TestHost.pages or TestHost.pagesOfLoadMores.
 */
package com.brisalia.guild.activity.four;

import static com.brisalia.guild.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.brisalia.guild.Fragment.PaiHangFragment;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;

import http.HttpCom;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: search, categories, ranking, server openings, discounts and my collection (against the API stand-in). */
@RunWith(RobolectricTestRunner.class)
public class GameListsTest {

    @Test
    public void searchListsGamesKeepsHistoryTagsAndSaysWhenNothingIsFound() {
        SearchActivity a = start(SearchActivity.class);
        // Tapping search with an empty name field only shows a prompt toast.
        a.findViewById(R.id.sreach).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(a, "仙侠");
        ListView list = a.findViewById(R.id.sreach_listview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("仙侠奇缘", text(list.getChildAt(0), R.id.home_game_name));
        // A second SearchActivity shows the earlier search term as its first tag, so the history
        // outlives the first screen.
        SearchActivity b = start(SearchActivity.class);
        FlexboxLayout tags = b.findViewById(R.id.flexboxLayout);
        assertEquals("仙侠", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping a history tag runs that search again and brings back the same single row.
        tags.getChildAt(0).performClick();
        ListView again = b.findViewById(R.id.sreach_listview);
        waitFor(() -> again.getChildCount() == 1);
        // A name that matches nothing shows the error layout; its text is read from the decor
        // view.
        search(b, "不存在的游戏");
        waitFor(() -> b.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("没有游戏", text(b.getWindow().getDecorView(), R.id.error_text));
    }

    @Test
    public void aCategoryListsItsGamesAndSearchesWithinThem() {
        ClassificationActivit a = start(ClassificationActivit.class);
        ListView types = a.findViewById(R.id.list);
        // Three category rows are expected. The first says it holds two games, which matches the
        // two rows the category screen shows below.
        waitFor(() -> types.getChildCount() == 3);
        assertEquals("共2款", text(types.getChildAt(0), R.id.num));
        types.performItemClick(types.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("角色扮演", next.getStringExtra("name"));
        // The category screen is built from the intent that the tap produced, so it receives
        // exactly the extras the list put there.
        GameCategoryActivity c = Robolectric.buildActivity(GameCategoryActivity.class, next).setup().get();
        ListView games = c.findViewById(R.id.gameList);
        waitFor(() -> games.getChildCount() == 2);
        // Searching inside the category narrows its two games to one; getCount counts adapter
        // rows, not laid-out children.
        search(c, "神域");
        waitFor(() -> games.getCount() == 1);
        assertEquals("神域传说", text(games.getChildAt(0), R.id.home_game_name));
    }

    @Test
    public void rankingTabsListGamesAndARowDownloads() {
        RankingActivity a = start(RankingActivity.class);
        // Expected first game on each tab, in pager order; the hot tab and the downloads tab both
        // lead with the same game.
        String[] firsts = {"萌宠乐园", "神域传说", "仙侠奇缘", "仙侠奇缘"}; // new, recommended, hot, downloads
        for (int i = 0; i < 4; i++) {
            View page = page(a, i);
            // A page's header (R.id.one) becomes visible once its answer has arrived; name1 holds
            // the first-ranked game.
            waitFor(() -> page.findViewById(R.id.one).getVisibility() == View.VISIBLE);
            assertEquals(firsts[i], text(page, R.id.name1));
        }
        // The rows of the downloads tab continue after the header. The first row shows rank "4",
        // so the header covers ranks 1 to 3 and the list holds the three games after them.
        ListView rows = page(a, 3).findViewById(R.id.listview);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("4", text(rows.getChildAt(0), R.id.mingci));
        assertEquals("三国争霸", text(rows.getChildAt(0), R.id.home_game_name));
        // An offline tap gets no answer and the button keeps its download text. The next tap,
        // online, receives the url and the button turns to install.
        TestHost.offline(() -> rows.getChildAt(0).findViewById(R.id.home_game_download).performClick()); // no answer
        assertEquals("下载", text(rows.getChildAt(0), R.id.home_game_download));
        rows.getChildAt(0).findViewById(R.id.home_game_download).performClick();
        waitFor(() -> "安装".equals(text(rows.getChildAt(0), R.id.home_game_download)));
        // The second row opens the detail screen for game id "2".
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void serverOpeningsListUpcomingAndOpenedAndDownload() {
        StartServerActivity a = start(StartServerActivity.class);
        // Page 0 holds the upcoming openings and page 1 the opened ones, each with its own
        // kaifuList.
        ListView upcoming = page(a, 0).findViewById(R.id.kaifuList), opened = page(a, 1).findViewById(R.id.kaifuList);
        waitFor(() -> upcoming.getChildCount() == 3 && opened.getChildCount() == 4);
        assertEquals("群雄1服", text(upcoming.getChildAt(0), R.id.qufu));
        assertEquals("仙缘1区", text(opened.getChildAt(0), R.id.qufu));
        a.findViewById(R.id.btn_sy).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.kf_viewpager)).getCurrentItem());
        opened.getChildAt(0).findViewById(R.id.home_game_download).performClick();
        waitFor(() -> "安装".equals(text(opened.getChildAt(0), R.id.home_game_download)));
        // The third upcoming row is the same game as the first opened row, so the download started
        // on one tab also updates the button on the other.
        assertEquals("安装", text(upcoming.getChildAt(2), R.id.home_game_download)); // the same game
    }

    /** A header download the server refuses leaves the others free, and a url goes to the game asked for, whatever was tapped meanwhile. */
    @Test
    public void rankingHeaderDownloadsTheGameAskedFor() {
        RankingActivity a = start(RankingActivity.class);
        // Fragments for page 0 (new) and page 3 (downloads); their onClick is called directly with
        // the header buttons.
        PaiHangFragment news = (PaiHangFragment) fragment(a, 0), downloads = (PaiHangFragment) fragment(a, 3);
        waitFor(() -> news.getView().findViewById(R.id.one).getVisibility() == View.VISIBLE
                && downloads.getView().findViewById(R.id.one).getVisibility() == View.VISIBLE);
        // The server refuses the first header game of the new tab; the toast says so, and the
        // second game on the same tab still downloads, so a refusal leaves the other buttons free.
        news.onClick(news.getView().findViewById(R.id.dowm1)); // 萌宠乐园: no package
        waitFor(() -> "未上传原包".equals(ShadowToast.getTextOfLatestToast()));
        news.onClick(news.getView().findViewById(R.id.dowm2)); // 星际前线
        waitFor(() -> "安装".equals(text(news.getView(), R.id.dowm2)));
        // Two taps in a row before the first url answer arrives. When the answer comes it must
        // mark dowm1, the game it was asked for, while dowm2 still reads download.
        downloads.onClick(downloads.getView().findViewById(R.id.dowm1)); // 仙侠奇缘, then 极速赛车 before its url comes
        downloads.onClick(downloads.getView().findViewById(R.id.dowm2));
        waitFor(() -> "安装".equals(text(downloads.getView(), R.id.dowm1)));
        assertEquals("下载", text(downloads.getView(), R.id.dowm2));
    }

    /** A load-more that fails on the network is asked for again by the next pull, on both tabs. */
    @Test
    public void serverOpeningsAskAgainForAPageThatFailed() {
        StartServerActivity a = start(StartServerActivity.class);
        for (int i = 0; i < 2; i++) {
            ListView list = page(a, i).findViewById(R.id.kaifuList);
            waitFor(() -> list.getChildCount() > 0);
            View spring = page(a, i).findViewById(R.id.springview);
            // The first pull-up runs offline and fails. The next pull must request only page "2",
            // the failed page, and not skip ahead to 3.
            TestHost.offline(() -> pullUp(spring));
            assertEquals(Collections.singletonList("2"), TestHost.pages(() -> pullUp(spring)));
        }
    }

    @Test
    public void discountGamesListedAndOneOpensItsDetailAsDiscounted() {
        DiscountZoneActivity a = start(DiscountZoneActivity.class);
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 3);
        // The first discount row shows its discount as "6.5折".
        assertEquals("6.5折", text(list.getChildAt(0), R.id.home_game_zhekou));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("6", next.getStringExtra("id"));
        // The detail is opened with type "折扣". GameDetActivityTest shows that this extra puts the
        // detail screen in discount mode.
        assertEquals("折扣", next.getStringExtra("type"));
    }

    /** A load-more that fails, or finds no more games, leaves the next pull asking for the same page. */
    @Test
    public void aFailedLoadMoreOfDiscountsAsksForTheSamePageAgain() {
        DiscountZoneActivity a = start(DiscountZoneActivity.class);
        // Waits until the first page has filled the list before the load-mores start.
        waitFor(() -> ((ListView) a.findViewById(R.id.listview)).getCount() == 4);
        // TestHost.pagesOfLoadMores records the page asked for by each load-more. All three asked
        // for "2", so neither a failure nor an answer with no games advanced the page.
        assertEquals(Arrays.asList("2", "2", "2"), TestHost.pagesOfLoadMores(a.onFreshListener::onLoadmore));
        assertEquals("已经到底了~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCollectionListsACollectedGame() {
        String token = TestHost.newUser().token;
        MyCollectionActivity a = start(MyCollectionActivity.class);
        // Before anything is collected, the empty state's error layout shows.
        waitFor(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("game_id", "3");
        map.put("status", "1");
        // Collects game 3 for this user on the server with status "1"; a freshly started
        // collection screen then lists it.
        TestHost.post(HttpCom.ShouCangUrl, map);
        ListView list = start(MyCollectionActivity.class).findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("仙侠奇缘", text(list.getChildAt(0), R.id.home_game_name));
    }

    @Test
    public void homeMoreLinksOpenTheirRankingTab() {
        // Maps each "type" extra to its expected pager index. For example, type 3 (new) gives page
        // 0 and btn_new, the same as type 0, which has no tab of its own.
        int[] pages = {0, 1, 2, 0}; // no type: the first tab; 1 boutique, 2 hot, 3 new
        int[] tabs = {R.id.btn_new, R.id.btn_tuijian, R.id.btn_hot, R.id.btn_new};
        for (int type = 0; type <= 3; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class).putExtra("type", type);
            RankingActivity a = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
            assertEquals(pages[type], ((ViewPager) a.findViewById(R.id.kf_viewpager)).getCurrentItem());
            assertTrue(((RadioButton) a.findViewById(tabs[type])).isChecked());
        }
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static void search(Activity a, String name) {
        ((EditText) a.findViewById(R.id.game_name)).setText(name);
        // Runs the pending main-thread work, such as reactions to the text change, before the
        // search button is tapped.
        TestHost.settle();
        a.findViewById(R.id.sreach).performClick();
    }

    private static View page(FragmentActivity a, int i) {
        return fragment(a, i).getView();
    }

    private static Fragment fragment(FragmentActivity a, int i) {
        // Returns null when the pager has not yet created the page at index i.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.kf_viewpager + ":" + i);
    }

    /** The user drags the list up past its end and lets go. */
    private static void pullUp(View spring) {
        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState). Here it presses
        // at y 400, moves to y 0 and releases at y 0, a 400-pixel upward drag sent straight to the
        // spring view's onTouchEvent.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            spring.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
        }
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
