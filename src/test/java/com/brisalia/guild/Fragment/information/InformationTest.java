/*
 * Drives the articles tab and the article detail screen under Robolectric with real server
 * answers. tab() hosts a Fragment_Information in a bare FragmentActivity, and detail() starts
 * InformationActivityDet with a bean built by article(); count() and item() read the list
 * adapters. Lists fill only after TestHost.waitFor has idled the main looper long enough for the
 * answers to arrive, so every assertion on rows follows a wait rather than the call that asked for
 * them. Sharing depends on a logged-in user made by TestHost.newUser(), so the guest case in
 * shareNeedsLoginAndAKnownArticle runs before newUser is called.
 */
package com.brisalia.guild.Fragment.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.bean.InformationBean;
import com.brisalia.bean.ShareInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.activity.four.InformationActivityDet;
import com.brisalia.guild.activity.four.LoginActivity;
import com.brisalia.guild.activity.four.ShareActivity;

import http.HttpCom;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The articles tab (news, with the activities list inside it), an article's detail and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Test
    public void tabListsNewsAndActivitiesWithRefreshAndMore() {
        // commitNow attaches the fragment synchronously, so its child Fragment_Act can be looked
        // up straight away on the next line.
        Fragment_Information f = tab();
        Fragment_Act act = (Fragment_Act) f.getChildFragmentManager().findFragmentById(R.id.information_act);
        // Both lists load on their own, the tab's first page with 10 rows and the activities list
        // with 2; waiting for both keeps either first request from still being in flight when
        // load-more starts.
        TestHost.waitFor(() -> count(f.informationListview) == 10 && count(act.informationListview) == 2);
        assertEquals("签到送积分活动", item(act.informationListview, 0).title);
        // Load-more appends the next page: the 10 rows plus 2 more give the 12 waited for.
        f.onFreshListener.onLoadmore();
        TestHost.waitFor(() -> count(f.informationListview) == 12);
        // Refresh goes back to the first page and replaces the rows, so the count drops back to 10
        // instead of growing.
        f.onFreshListener.onRefresh();
        TestHost.waitFor(() -> count(f.informationListview) == 10);
        ListView list = f.informationListview;
        // Clicks position 1 with id 1; the row's bean travels as the serializable "info" extra
        // beside a "title" extra, the same pair detail() builds.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(InformationActivityDet.class.getName(), open.getComponent().getClassName());
        assertEquals("资讯详情", open.getStringExtra("title"));
        assertEquals("仙侠奇缘新区预告", ((InformationBean) open.getSerializableExtra("info")).title);
    }

    @Test
    public void detailShowsTheArticleAndShareHandsItsShareInfoOn() {
        // The user must exist before the share click; without one the click opens LoginActivity,
        // as the last test shows.
        TestHost.newUser();
        InformationActivityDet a = detail(article(1));
        assertEquals("资讯详情", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The web view loads the bean's url unchanged, the one article(1) built.
        assertEquals("http://www.gamebox.example/page/article/1", shadowOf((android.webkit.WebView) a.findViewById(R.id.information_webview)).getLastLoadedUrl());
        a.findViewById(R.id.share).performClick();
        // The share screen is started only after the server answers, so the started activity is
        // waited for instead of read right after the click.
        TestHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(3, share.getIntExtra("name", 0));
        ShareInfo info = (ShareInfo) share.getSerializableExtra("shareInfo");
        assertEquals("神域传说今日全服更新", info.title);
        assertEquals("http://www.gamebox.example/page/article/1", info.shareUrl);
    }

    /** Past the last page a load-more keeps the list and says so; a type with no articles shows the empty panel. */
    @Test
    public void endOfListAndEmptyType() {
        Fragment_Information f = tab();
        TestHost.waitFor(() -> count(f.informationListview) == 10);
        f.onFreshListener.onLoadmore();
        TestHost.waitFor(() -> count(f.informationListview) == 12);
        // A third load-more finds nothing more, so the list stays at 12 and only the toast reports
        // it.
        f.onFreshListener.onLoadmore();
        TestHost.waitFor(() -> "已加载全部资讯".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(f.informationListview));
        HashMap<String, String> map = new HashMap<>();
        map.put("p", "1");
        map.put("category", "9");
        // Hands the handler, as message 1, the raw answer to a page-1 request for category 9, so
        // the empty-answer branch runs without changing the fragment's own category.
        f.handler.sendMessage(Message.obtain(f.handler, 1, TestHost.post(HttpCom.Information, map)));
        // There is no count to wait on here, so settle idles the looper for a fixed time to let
        // the message be handled.
        TestHost.settle();
        // On an empty answer the refresh view is hidden and the error panel is shown in its place
        // with its text set.
        assertEquals(View.VISIBLE, f.errorLayout.getVisibility());
        assertEquals(View.GONE, f.informationSpringview.getVisibility());
        assertEquals("暂无资讯", f.errorText.getText().toString());
    }

    /** Share asks a guest to log in, and an article the server doesn't know fails to share. */
    @Test
    public void shareNeedsLoginAndAKnownArticle() {
        // No newUser has been called yet, so this runs as a guest and the login screen is started
        // at once, with no wait.
        InformationActivityDet a = detail(article(1));
        a.findViewById(R.id.share).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestHost.newUser();
        InformationBean gone = article(1);
        // Only the id is changed, keeping the title and url valid, so the server's not knowing the
        // id is what makes the share fail.
        gone.id = 999;
        InformationActivityDet b = detail(gone);
        b.findViewById(R.id.share).performClick();
        TestHost.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed share leaves the queue of started activities empty.
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    private static Fragment_Information tab() {
        // setup runs create, start and resume, so the fragment is added to a resumed host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_Information f = new Fragment_Information();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private static InformationActivityDet detail(InformationBean info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivityDet.class)
                .putExtra("info", info).putExtra("title", "资讯详情");
        // The activity reads both extras while being set up, so they must be on the intent before
        // buildActivity.
        return Robolectric.buildActivity(InformationActivityDet.class, intent).setup().get();
    }

    private static InformationBean article(int id) {
        InformationBean info = new InformationBean();
        info.id = id;
        info.title = "神域传说今日全服更新";
        info.url = "http://www.gamebox.example/page/article/" + id;
        return info;
    }

    private static int count(ListView list) {
        // Counts through the adapter rather than the ListView's children, so rows that were never
        // laid out still count.
        return list.getAdapter().getCount();
    }

    private static InformationBean item(ListView list, int position) {
        // The adapter's items are the beans themselves, so they can be cast directly.
        return (InformationBean) list.getAdapter().getItem(position);
    }
}
