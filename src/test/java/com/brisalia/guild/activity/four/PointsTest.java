/*
 * Robolectric tests for the points features: the shop and its goods pages, exchanges of virtual
 * and real goods, delivery addresses, exchange records, my points, the sign-in dialog,
 * points-to-coin exchange and bound coins. Tests log in either as the existing account player01
 * through logIn or as a fresh user through TestHost.newUser. json posts straight to the server
 * with the logged-in token, to set up state or to read it back. player01's balance lives on the
 * server and is shared by every test here that spends from it. open and next start activities,
 * popup takes the window added last, and row forces a layout pass so that rows can be read by
 * position.
 */
package com.brisalia.guild.activity.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brisalia.Tools.Utils;
import com.brisalia.guild.Fragment.shop.ShopFragment;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.view.ChuliDialog;
import com.brisalia.guild.view.PopupWindow_address;
import com.brisalia.guild.view.SignDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Points shop, exchange records, addresses, my points, sign-in, bound coins. Of player01's 500 points these spend 400. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void shopTabOpensAVirtualGoodThatIsExchangedForPoints() throws Exception {
        logIn("player01");
        // A bare FragmentActivity hosts ShopFragment; commitNow adds it synchronously, so its
        // views can be found on the next line.
        FragmentActivity host = open(FragmentActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopFragment()).commitNow();
        AdapterView<?> grid = (AdapterView<?>) host.findViewById(R.id.data);
        // Reads the balance from the server first, then waits until the grid holds four goods and
        // the fragment shows that same balance.
        int before = json(HttpCom.UserInfoUrl).getJSONObject("data").getInt("point");
        TestHost.waitFor(() -> grid.getCount() == 4 && text(host.findViewById(R.id.jifen)).equals("" + before));
        // Passing a null view is enough here; position 0 opens ShopDetActivity for the first good.
        grid.performItemClick(null, 0, 0);
        ShopDetActivity a = next(host, ShopDetActivity.class);
        TestHost.waitFor(() -> text(a.findViewById(R.id.keyongjifen)).equals("可用积分：" + before));
        assertEquals("游戏通用兑换码", text(a.findViewById(R.id.title)));
        click(a.findViewById(R.id.duihuan));
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.ok);
        click(ok);
        // ok turns disabled once tapped, so a second tap cannot send another exchange while the
        // first request is still pending.
        assertFalse(ok.isEnabled()); // no second exchange while the first is asked
        toast("兑换成功");
        // The balance falls by exactly 50, this good's cost.
        assertEquals(before - 50, json(HttpCom.UserInfoUrl).getJSONObject("data").getInt("point"));
    }

    @Test
    public void realGoodGoesToTheChosenAddress() throws Exception {
        logIn("player01");
        // Two addresses are saved, 收件人甲 last; the exchange popup is expected to show that later
        // one first.
        for (String name : new String[] {"收件人乙", "收件人甲"}) {
            json(HttpCom.SaveAddressURL, "name", name, "phone", "13900000008", "city", "北京", "address", "朝阳路2号", "status", "1");
        }
        ShopDetActivity a = shopDet("2");
        click(a.findViewById(R.id.duihuan));
        View shown = popup(a);
        TestHost.waitFor(() -> text(shown.findViewById(R.id.name)).equals("收件人甲"));
        click(shown.findViewById(R.id.address_you));
        // address_you opens the address list, where row 1 is the earlier address.
        AdapterView<?> list = (AdapterView<?>) next(a, ShouHuoActivity.class).findViewById(R.id.dizhi_list);
        TestHost.waitFor(() -> list.getCount() >= 2 && text(row(list, 1).findViewById(R.id.name)).equals("收件人乙"));
        click(row(list, 1));
        // Choosing a row returns to the popup; popup(a) is read again to get the window now
        // showing, which must hold the chosen address.
        View chosen = popup(a);
        assertEquals("收件人乙", text(chosen.findViewById(R.id.name)));
        click(chosen.findViewById(R.id.duihuan));
        assertFalse(chosen.findViewById(R.id.duihuan).isEnabled());
        toast("兑换成功");
        // The newest record of type "2" is taken as this exchange; its detail from BuyShopDetUrl
        // must name the chosen recipient.
        JSONObject record = json(HttpCom.MyDHJLURL, "type", "2").getJSONArray("data").getJSONObject(0);
        assertEquals("定制鼠标垫", record.getString("good_name"));
        assertEquals("收件人乙", json(HttpCom.BuyShopDetUrl, "id", record.getString("id")).getJSONObject("data").getString("user_name"));
    }

    /** Of two goods' pages, the first one's back closes it after the second one has closed. */
    @Test
    public void backClosesItsOwnGoodsPage() {
        ShopDetActivity first = open(ShopDetActivity.class, new Intent().putExtra("id", "1"));
        // A second goods page is opened and closed. Back on the first page must still finish the
        // first page itself.
        open(ShopDetActivity.class, new Intent().putExtra("id", "3")).finish();
        click(first.findViewById(R.id.back));
        assertTrue(first.isFinishing());
    }

    /** Logging in from a good's page (it asks for a login first) frees its exchange button on return. */
    @Test
    public void loggingInFromAGoodFreesTheExchangeButton() {
        ActivityController<ShopDetActivity> c = Robolectric.buildActivity(ShopDetActivity.class, new Intent().putExtra("id", "1")).setup();
        View button = c.get().findViewById(R.id.duihuan);
        // While logged out, the page loads its product and then shows the login-first text on the
        // exchange button.
        TestHost.waitFor(() -> c.get().product != null && text(button).equals("请先登录"));
        logIn("player01");
        // The pause and resume cycle is the return from login; after it the button must read
        // exchange-now and be enabled.
        c.pause().resume();
        TestHost.waitFor(() -> text(button).equals("立即兑换") && button.isEnabled());
    }

    @Test
    public void pointsBecomeCoinsAndTheRecordsFilterAndOpen() throws Exception {
        logIn("player01");
        // Buys good 1 first, so that the shop filter later has a shop record to show.
        json(HttpCom.BuyShopUrl, "good_id", "1", "num", "1");
        DHPTBActivity a = open(DHPTBActivity.class, null);
        ((TextView) a.findViewById(R.id.shuliang)).setText("1");
        // Typing a quantity of 1 shows a cost of "100", so one coin costs 100 points.
        assertEquals("100", text(a.findViewById(R.id.xhjifen)));
        click(a.findViewById(R.id.duihuan));
        toast("兑换成功");
        MyDHJLActivity r = next(a, MyDHJLActivity.class);
        AdapterView<?> list = (AdapterView<?>) r.findViewById(R.id.jl_listview);
        // The coin exchange is the newest record, so it is row 0 until the filter is applied.
        TestHost.waitFor(() -> list.getCount() >= 2 && text(row(list, 0).findViewById(R.id.name)).equals("平台币"));
        click(r.findViewById(R.id.shuaixuan));
        click(popup(r).findViewById(R.id.shop));
        TestHost.waitFor(() -> text(row(list, 0).findViewById(R.id.name)).equals("游戏通用兑换码"));
        list.performItemClick(null, 0, 0);
        DHXQActivity d = next(r, DHXQActivity.class);
        // The record's detail shows an activation code beginning "DH-KEY-" and makes its layout
        // visible.
        TestHost.waitFor(() -> text(d.findViewById(R.id.jihuoma)).startsWith("DH-KEY-"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.jihuo_layout).getVisibility());
    }

    /** A load-more of the records that fails, or finds no more, leaves the next one asking for the same page. */
    @Test
    public void aFailedLoadMoreOfRecordsAsksForTheSamePageAgain() {
        TestHost.newUser();
        MyDHJLActivity a = open(MyDHJLActivity.class, null);
        TestHost.waitFor(() -> a.findViewById(R.id.llError).getVisibility() == View.VISIBLE);
        // A new user has no records. All three load-mores asked for page "2", and the end-of-list
        // toast shows.
        assertEquals(Arrays.asList("2", "2", "2"), TestHost.pagesOfLoadMores(a.onFreshListener::onLoadmore));
        assertEquals("已加载全部资讯", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        TestHost.newUser();
        // The controller is kept so that pause and resume can stand for returning from the add
        // screen, after which the list is asked for again.
        ActivityController<ShouHuoActivity> c = Robolectric.buildActivity(ShouHuoActivity.class).setup();
        ShouHuoActivity a = c.get();
        TestHost.waitFor(() -> text(a.findViewById(R.id.error_text)).equals("尚未添加收货地址"));
        for (String name : new String[] {"甲", "乙"}) {
            click(a.findViewById(R.id.tianjia));
            save(a, name);
            c.pause().resume();
        }
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.dizhi_list);
        TestHost.waitFor(() -> list.getCount() == 2);
        // Listing the addresses, default one included, must open no ChuliDialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ChuliDialog)); // showing the default asks nothing
        // Editing row 1 renames it to 丙 through the same add screen that save fills in.
        click(row(list, 1).findViewById(R.id.bainji));
        save(a, "丙");
        c.pause().resume();
        TestHost.waitFor(() -> text(row(list, 1).findViewById(R.id.name)).equals("丙"));
        // Marking 丙 as default moves it to row 0, labelled "默认地址".
        click(row(list, 1).findViewById(R.id.add_checkbox));
        TestHost.waitFor(() -> text(row(list, 0).findViewById(R.id.name)).equals("丙"));
        assertEquals("默认地址", text(row(list, 0).findViewById(R.id.check_text)));
        // Deleting row 0 after confirming leaves only 甲.
        click(row(list, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        TestHost.waitFor(() -> list.getCount() == 1 && text(row(list, 0).findViewById(R.id.name)).equals("甲"));
    }

    @Test
    public void myPointsShowEarnedAndSpentRecordsAndTheGuide() throws Exception {
        TestHost.newUser();
        // One sign-in (type "1") gives the new user 10 points, listed as one earned record of
        // "+10".
        json(HttpCom.SignURL, "type", "1");
        MyJiFenActivity a = open(MyJiFenActivity.class, null);
        TestHost.waitFor(() -> text(a.findViewById(R.id.jifen)).equals("10"));
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        AdapterView<?> earned = (AdapterView<?>) pages.get(0).getView().findViewById(R.id.jf_listview);
        TestHost.waitFor(() -> earned.getCount() == 1);
        assertEquals("每日签到", text(row(earned, 0).findViewById(R.id.name)));
        assertEquals("+10", text(row(earned, 0).findViewById(R.id.jifen)));
        // The spent tab is page 1; with nothing spent, it shows its error layout.
        click(a.findViewById(R.id.btn_sy));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.jf_viewpager)).getCurrentItem());
        TestHost.waitFor(() -> pages.get(1).getView().findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.fangfa));
        JiFenguideActivity g = next(a, JiFenguideActivity.class);
        TestHost.waitFor(() -> text(g.findViewById(R.id.guize)).startsWith("每日签到\n第1天10积分"));
    }

    @Test
    public void signDialogShowsTheRunOfDaysAndItsPoints() throws Exception {
        TestHost.newUser();
        json(HttpCom.SignURL, "type", "1");
        // Type "2" returns the sign-in run. Its base_point, increase_point and day go into the
        // dialog, together with true for already signed.
        JSONObject run = json(HttpCom.SignURL, "type", "2").getJSONObject("data");
        FragmentActivity host = open(FragmentActivity.class, null);
        SignDialog d = new SignDialog(host, R.style.MillionDialogStyle, run.getInt("base_point"), run.getInt("increase_point"), run.getInt("day"), true, null);
        d.show();
        AdapterView<?> grid = (AdapterView<?>) d.findViewById(R.id.gridview);
        // The grid holds seven days; the seventh reads "积分40".
        assertEquals(7, grid.getCount());
        assertEquals("第7天", text(row(grid, 6).findViewById(R.id.tiam)));
        assertEquals("积分40", text(row(grid, 6).findViewById(R.id.jifen)));
        int gold = host.getResources().getColor(R.color.juhuang);
        // Day 1, the day just signed, is coloured juhuang and day 2 is not.
        assertEquals(gold, ((TextView) row(grid, 0).findViewById(R.id.jifen)).getCurrentTextColor());
        assertFalse(gold == ((TextView) row(grid, 1).findViewById(R.id.jifen)).getCurrentTextColor());
        // Since the user has already signed, the confirm button is disabled and reads as signed.
        assertFalse(d.findViewById(R.id.queren).isEnabled());
        assertEquals("已签到", text(d.findViewById(R.id.queren)));
    }

    @Test
    public void boundCoinsAreListedPerGame() {
        logIn("player01");
        AdapterView<?> list = (AdapterView<?>) open(BangBiActivity.class, null).findViewById(R.id.bangbi_list);
        TestHost.waitFor(() -> list.getCount() == 2);
        // player01 has bound coins for two games, the first holding "30.00".
        assertEquals("神域传说", text(row(list, 0).findViewById(R.id.name)));
        assertEquals("30.00", text(row(list, 0).findViewById(R.id.yue)));
    }

    /** A user with no points, no address, no records and no bound coins meets each rule. */
    @Test
    public void rulesWithoutPointsAddressRecordsOrCoins() {
        TestHost.newUser();
        ShopDetActivity real = shopDet("2");
        // The balance is asked for after the good's answer. With 0 points the button reads
        // points-short and is disabled.
        TestHost.waitFor(() -> text(real.findViewById(R.id.duihuan)).equals("积分不足")); // the balance asked for after the good's answer
        assertFalse(real.findViewById(R.id.duihuan).isEnabled());
        // Lowering the quantity below one is refused with a toast.
        click(real.findViewById(R.id.jian));
        assertEquals("至少兑换一件", ShadowToast.getTextOfLatestToast());
        // The address popup is shown directly, because the disabled button cannot open it. With no
        // address, address_wu is visible and exchanging asks for an address.
        new PopupWindow_address(real, "2", 1, "200").showAtLocation((View) real.findViewById(R.id.sxc), 0, 0, 0);
        View popup = popup(real);
        TestHost.waitFor(() -> popup.findViewById(R.id.address_wu).getVisibility() == View.VISIBLE);
        click(popup.findViewById(R.id.duihuan));
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        // Raising the quantity of virtual good 3 is refused: one at a time.
        click(shopDet("3").findViewById(R.id.jia));
        assertEquals("虚拟物品一次兑换一个", ShadowToast.getTextOfLatestToast());

        DHPTBActivity coins = open(DHPTBActivity.class, null);
        click(coins.findViewById(R.id.duihuan));
        // Exchanging with an empty quantity is refused.
        toast("数据不能为空");
        ((TextView) coins.findViewById(R.id.shuliang)).setText("0");
        // The toast appears on typing "0", before any tap.
        assertEquals("不能以0开头", ShadowToast.getTextOfLatestToast());
        ((TextView) coins.findViewById(R.id.shuliang)).setText("1");
        click(coins.findViewById(R.id.duihuan));
        // The server refuses for lack of points, and no records screen starts.
        toast("兑换失败：积分不足");
        assertNull(shadowOf(coins).getNextStartedActivity());

        View records = open(MyDHJLActivity.class, null).findViewById(R.id.llError);
        View bound = open(BangBiActivity.class, null).findViewById(R.id.error_text);
        // Both empty states must show: no exchange records and no bound coins.
        TestHost.waitFor(() -> records.getVisibility() == View.VISIBLE && bound.getVisibility() == View.VISIBLE);
    }

    private static ShopDetActivity shopDet(String id) {
        ShopDetActivity a = open(ShopDetActivity.class, new Intent().putExtra("id", id));
        // The regex waits until digits follow the label, meaning the balance has loaded, and the
        // product must be set too.
        TestHost.waitFor(() -> a.product != null && text(a.findViewById(R.id.keyongjifen)).matches("可用积分：\\d+"));
        return a;
    }

    /** Fills in and saves the address screen that from started. */
    private static void save(Activity from, String name) {
        // next takes the intent from's last tap started, so each save must follow exactly one tap
        // that opens the add screen.
        AddAddressActivity a = next(from, AddAddressActivity.class);
        ((TextView) a.findViewById(R.id.name)).setText(name);
        ((TextView) a.findViewById(R.id.phone)).setText("13900000009");
        ((TextView) a.findViewById(R.id.shiqu)).setText("广东深圳");
        ((TextView) a.findViewById(R.id.address)).setText("科技园1号");
        click(a.findViewById(R.id.baocun));
        TestHost.waitFor(a::isFinishing);
    }

    /** The stand-in's answer to url for the logged-in user, with the given key, value pairs. */
    private static JSONObject json(String url, String... kv) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        // kv is read as key and value pairs added after the token; an odd count throws at kv[i +
        // 1].
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return new JSONObject(TestHost.post(url, map));
    }

    private static void logIn(String account) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", "abc123");
        // Logs in through the server's login answer; DNSLogin must return 200 for the tests to go
        // on as that user.
        assertEquals(200, HttpUtils.DNSLogin(TestHost.post(HttpCom.UserLoginURL, map)));
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> c) {
        return open(c, shadowOf(from).getNextStartedActivity());
    }

    /** The last popup window that shows. */
    private static View popup(Activity a) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // Assumes the popup was the last view added to the window manager.
        return views.get(views.size() - 1);
    }

    /** The shown row at position, after a layout pass. */
    private static View row(AdapterView<?> list, int position) {
        // Measures and lays out at 1080 by 1920, so the adapter view creates its visible rows;
        // getChildAt indexes from the first visible position, hence the subtraction.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Runs the work the click posted, so toasts, dialogs and popups exist when the test checks
        // them.
        ShadowLooper.idleMainLooper();
    }

    private static void toast(String text) {
        TestHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
