package com.brisalia.guild.gift;

import static com.brisalia.guild.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.guild.Fragment.gift.GiftFragment;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.activity.four.GiftDetActivity;
import com.brisalia.guild.activity.four.GiftListActivity;
import com.brisalia.guild.activity.four.MyGiftActivity;
import com.brisalia.guild.view.FuZhiDialog;
import com.brisalia.guild.view.GiftDialog;

import http.HttpCom;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the gifts tab, a game's gifts, gift detail and claiming, my gifts (against the API stand-in). */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Test
    public void tabListsGamesWithGiftCountsAndOpensAGame() {
        // commitNow attaches GiftFragment at once, so its views can be looked up on the next line.
        FragmentActivity a = tab();
        View first = row(a.findViewById(R.id.giftList), 0);
        assertEquals("神域传说", text(first, R.id.gift_name));
        assertEquals("2种", text(first, R.id.gift_num));
        first.findViewById(R.id.look).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GiftListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void gameGiftClaimedFromTheListShowsItsCodeToCopy() {
        TestHost.newUser();
        GiftListActivity a = start(GiftListActivity.class, "id", "4", "name", "三国争霸");
        View r = row(a.findViewById(R.id.list), 0);
        // substring(3) drops the three-character "剩余：" prefix, so "剩余：12" gives 12.
        int left = Integer.parseInt(text(r, R.id.shengyu).substring(3));
        r.findViewById(R.id.look).performClick();
        // The claim answers asynchronously, so the test polls until the button text changes
        // instead of checking right after the click.
        waitFor(() -> "已领取".equals(text(r, R.id.look)));
        assertFalse(r.findViewById(R.id.look).isEnabled());
        assertEquals("剩余：" + (left - 1), text(r, R.id.shengyu));
        ListView list = a.findViewById(R.id.list);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged(); // the row drawn again, as on a scroll
        // This runs the relayout, so the next asserts read a freshly bound row. They pass only if
        // the claimed state and the lowered count were kept in the adapter's data, not just set on
        // the old view.
        ShadowLooper.idleMainLooper();
        assertEquals("已领取", text(list.getChildAt(0), R.id.look));
        assertEquals("剩余：" + (left - 1), text(list.getChildAt(0), R.id.shengyu));
        // Claiming from the list also opens a GiftDialog. Its code carries the prefix of this
        // gift, and 复制 must put that exact code on the clipboard.
        Dialog d = ShadowDialog.getLatestDialog();
        String code = text(d.getWindow().getDecorView(), R.id.jihuoma);
        assertTrue(d instanceof GiftDialog && code.startsWith("SG-MJ-"));
        d.findViewById(R.id.fuzhi).performClick();
        assertEquals(code, clipboard());
    }

    @Test
    public void detailClaimShowsTheCodeAndASecondClaimIsRefused() {
        TestHost.newUser();
        GiftDetActivity a = start(GiftDetActivity.class, "id", "3", "gamename", "仙侠奇缘");
        // The detail is fetched asynchronously; a filled 数量 field shows it has loaded before 兑换 is
        // tapped.
        waitFor(() -> !text(a.getWindow().getDecorView(), R.id.shuliang).isEmpty());
        assertEquals("仙侠奇缘(仙侠奇缘开服礼包)", text(a.getWindow().getDecorView(), R.id.title));
        a.findViewById(R.id.duihuan).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.jihuoma).startsWith("XX-KF-"));
        // Runs the main-thread work left by the first claim, so the second tap starts from a
        // settled screen.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.duihuan).performClick();
        waitFor(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myGiftsListedCopiedAndOneDeleted() {
        // The claim goes straight through the API before the activity starts, so the list already
        // holds one gift.
        String code = claim(TestHost.newUser().token, 1);
        MyGiftActivity a = start(MyGiftActivity.class);
        View r = row(a.findViewById(R.id.list), 0);
        assertEquals("神域传说新手礼包", text(r, R.id.gift_name));
        assertEquals("激活码：" + code, text(r, R.id.jihuoma));
        r.findViewById(R.id.fuzhi).performClick();
        assertEquals(code, clipboard());
        // Copying also shows a FuZhiDialog, and it must still be open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FuZhiDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        r.findViewById(R.id.delete).performClick();
        // Deleting the only gift empties the list, which shows the error layout with the no-gifts
        // text.
        waitFor(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("还没有领取过礼包哦~", text(a.getWindow().getDecorView(), R.id.error_text));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimingNeedsALogin() {
        View r = row(start(GiftListActivity.class, "id", "1", "name", "神域传说").findViewById(R.id.list), 0);
        r.findViewById(R.id.look).performClick();
        // No wait is needed: without a login, both screens refuse at once with a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // This clears the first toast, so the next assertion cannot pass on it.
        ShadowToast.reset();
        start(GiftDetActivity.class, "id", "1", "gamename", "神域传说").findViewById(R.id.duihuan).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrClaimedGiftsCannotBeClaimed() {
        // Claiming gift 4 here makes its detail screen show 已领取 below.
        claim(TestHost.newUser().token, 4);
        View r = row(start(GiftListActivity.class, "id", "6", "name", "极速赛车").findViewById(R.id.list), 0);
        assertEquals("已领完", text(r, R.id.look));
        assertFalse(r.findViewById(R.id.look).isEnabled());
        for (String[] gift : new String[][]{{"5", "已领完"}, {"4", "已领取"}}) {
            View v = start(GiftDetActivity.class, "id", gift[0], "gamename", "x").getWindow().getDecorView();
            waitFor(() -> !text(v, R.id.shuliang).isEmpty());
            assertEquals(gift[1], text(v, R.id.duihuan));
            assertFalse(v.findViewById(R.id.duihuan).isEnabled());
        }
    }

    @Test
    public void tabSearchesByGameName() {
        FragmentActivity a = tab();
        // Waits for the first load, so it cannot land after the search and overwrite its results.
        row(a.findViewById(R.id.giftList), 0);
        ((EditText) a.findViewById(R.id.game_name)).setText("仙侠");
        a.findViewById(R.id.sreach).performClick();
        ListView list = a.findViewById(R.id.giftList);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("仙侠奇缘", text(row(list, 0), R.id.gift_name));
        ((EditText) a.findViewById(R.id.game_name)).setText("没有这个游戏");
        // Settles the earlier search before the second one starts.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.sreach).performClick();
        waitFor(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("未搜索到数据", text(a.getWindow().getDecorView(), R.id.error_text));
    }

    private static FragmentActivity tab() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GiftFragment()).commitNow();
        return a;
    }

    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Claims a gift as the given user; its code. */
    private static String claim(String token, int giftId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("gift_id", "" + giftId);
        // Keeps only the string in "data". "." does not cross newlines, so the answer must be one
        // line. If no "data" string is found, the whole answer comes back unchanged.
        return TestHost.post(HttpCom.LingQuUrl, map).replaceAll(".*\"data\": ?\"([^\"]+)\".*", "$1");
    }

    private static View row(ListView list, int i) {
        // getChildAt counts only laid-out rows, so this waits until row i has been drawn.
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // This throws if nothing was ever copied, since getPrimaryClip is then null.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
