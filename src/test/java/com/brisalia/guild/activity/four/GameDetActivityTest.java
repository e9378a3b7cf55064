/*
 * Robolectric tests for the game detail screen and the my-comments screen, run against the test
 * server reached through TestHost. Each test starts an activity with string extras through start,
 * then polls with TestHost.waitFor until the asynchronous answer has filled the views. It then
 * checks view texts, the pager position and the intents the screen starts. When a test needs
 * server state, it posts that state directly with TestHost.post before opening the screen, so the
 * screen's first load already sees it.
 */
package com.brisalia.guild.activity.four;

import static com.brisalia.guild.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.Tools.DbUtils;
import com.brisalia.bean.AppInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;

import http.HttpCom;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 8: the game detail screen with its tabs, and my comments (against the API stand-in). */
@RunWith(RobolectricTestRunner.class)
public class GameDetActivityTest {

    @Test
    public void detailShowsTheGameRebateOrDiscountAndSwitchesTabs() throws Exception {
        // One locally saved AppInfo with btnStatus 1 is written before the screen starts, so the
        // screen can read it during creation; the assertion on downloading_count below expects
        // exactly that one record, shown as "1".
        AppInfo waiting = new AppInfo();
        waiting.id = 4;
        waiting.btnStatus = 1;
        DbUtils.getDB().saveOrUpdate(waiting);
        GameDetActivity a = start(GameDetActivity.class, "id", "1");
        // The detail arrives from the network, so the test waits on the title; the assertions that
        // follow assume the rest of the detail was filled by the time the title matched.
        waitFor(() -> "神域传说".equals(text(a, R.id.title)));
        assertEquals("12890人下载", text(a, R.id.down_num));
        assertEquals("5%", text(a, R.id.fanli));
        assertEquals("返利", text(a, R.id.zhekou));
        assertEquals("1", text(a, R.id.downloading_count));
        a.findViewById(R.id.btn_pinglun).performClick();
        // The comments tab button is expected to move the pager to index 3, its fourth page.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.kf_viewpager)).getCurrentItem());
        GameDetActivity d = start(GameDetActivity.class, "id", "1", "type", "折扣");
        waitFor(() -> "8.5".equals(text(d, R.id.zhekou)));
        assertEquals("折", text(d, R.id.fanli));
    }

    /** A rebate whose decimals are not .00 shows as the server gives it, not as 0%. */
    @Test
    public void aRebateWithAFractionShowsAsGiven() {
        GameDetActivity a = start(GameDetActivity.class, "id", "1");
        waitFor(() -> "5%".equals(text(a, R.id.fanli)));
        HashMap<String, String> map = new HashMap<>();
        map.put("game_id", "1");
        // Takes the server's real detail answer and rewrites its ratio from "5.00" to "2.50". The
        // replace needs the exact spacing of the server's JSON; if the spacing differs, the answer
        // stays unchanged and the wait below is never met.
        String answer = TestHost.post(HttpCom.GameDetUrl, map).replace("\"ratio\": \"5.00\"", "\"ratio\": \"2.50\"");
        // Puts the edited JSON on the activity's handler as message what 1, without a network
        // call.
        a.handler.sendMessage(Message.obtain(a.handler, 1, answer));
        waitFor(() -> "2.50%".equals(text(a, R.id.fanli)));
    }

    @Test
    public void myCommentsListedAndOpenTheirGame() {
        // A fresh user, logged in by TestHost, whose token is used below to post the comment.
        String token = TestHost.newUser().token;
        MyCommentActivity none = start(MyCommentActivity.class);
        waitFor(() -> none.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("目前还没有发表过评论哦~", text(none, R.id.error_text));
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("game_id", "3");
        map.put("comment", "修仙很有意思");
        // One comment on game 3 is posted straight to the server, so the next MyCommentActivity
        // lists it on its first load.
        TestHost.post(HttpCom.GameDetFBPLUrl, map);
        MyCommentActivity a = start(MyCommentActivity.class);
        ListView list = a.findViewById(R.id.pl_listview);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("共1条评论", text(a, R.id.tiao));
        assertEquals("仙侠奇缘", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
        // A refresh is started and the old row is tapped before its answer arrives; it must still
        // open game "3", so starting a refresh must not empty the rows already shown.
        a.onFreshListener.onRefresh(); // a pull, and a tap on the row still shown before the answer
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    /** A load-more that fails asks for the same page at the next pull, so no page of comments is skipped. */
    @Test
    public void myCommentsPageFailedIsAskedAgain() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", TestHost.newUser().token);
        map.put("game_id", "3");
        for (int i = 0; i < 11; i++) {
            map.put("comment", "第" + i + "条");
            TestHost.post(HttpCom.GameDetFBPLUrl, map);
        }
        MyCommentActivity a = start(MyCommentActivity.class);
        ListView list = a.findViewById(R.id.pl_listview);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // The first load-more runs offline and fails. The second, online, must still fetch page 2:
        // a count of 11 proves that no page was skipped.
        TestHost.offline(a.onFreshListener::onLoadmore);
        a.onFreshListener.onLoadmore();
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    /**
     * extras are read as name and value pairs; an odd count throws at extras[i + 1]. setup() runs
     * the activity through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
