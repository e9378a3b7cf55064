/*
 * Drives the recharge screen and the pay screen under Robolectric by typing amounts and tapping
 * buttons, then checks the outcome three ways: through toasts, through the intent the WeChat route
 * starts, and through the order line the server writes to the log file named by the api.log system
 * property. Most tests first create a fresh user with TestHost.newUser, so the order lines they
 * look for are their own. The click helper idles the main looper after each tap so posted work
 * runs. The toast and order helpers poll with TestHost.waitFor because network replies arrive
 * later. MCThirdPartyPay and WXAPIFactory each keep a static paid flag, which tests set and the
 * @After method clears.
 */
package com.brisalia.guild.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.activity.four.ChongActivity;
import com.brisalia.guild.wxapi.WXPayEntryActivity;
import com.mc.developmentkit.bean.LinkAgeInfo;
import com.mc.developmentkit.pay.MCThirdPartyPay;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import http.HttpCom;
import http.HttpUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Recharge (ChongActivity's three pages) and the pay screen with its Alipay and WeChat routes. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Both paid flags are static, so clearing them after each test keeps one test's successful
     * payment from carrying into the next.
     */
    @After
    public void unpaid() {
        MCThirdPartyPay.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
    }

    @Test
    public void platformCoinsByWeChatRecordOrderAndShowUnpaid() {
        String account = TestHost.newUser().account;
        Activity a = chong();
        // Typing updates the coin field live; the order line checked below carries the same figure
        // as 25.00.
        type(a, R.id.jine, "25");
        assertEquals("25", text(a, R.id.ptb));
        click(a, R.id.wx);
        click(a, R.id.queren);
        // With the paid flag off, WeChat answers with a cancelled payment, yet the order is still
        // expected in the log as unpaid.
        weChatAnswers(a, "支付失败：用户取消");
        order(account, "25.00 good 1 game 0");
    }

    @Test
    public void discountRechargePaysChosenGameAtItsDiscount() {
        String account = TestHost.newUser().account;
        Activity a = chong();
        click(a, R.id.btn_zhekou);
        click(a, R.id.queren);
        // Confirming before a game is picked is refused locally with a toast asking for a game.
        toast("请选择充值游戏");
        TestHost.settle(); // the games that can be paid
        click(a, R.id.xuanze);
        // The game picker opens as a popup window whose content view is the ListView; the matching
        // name is clicked by its position, as a user tap would.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (((LinkAgeInfo) list.getItemAtPosition(i)).name.equals("仙侠奇缘")) list.performItemClick(null, i, 0);
        }
        // The rate arrives from the server after the pick, so the test polls until the label shows
        // it.
        TestHost.waitFor(() -> text(a, R.id.bili).equals("7.0折"));
        click(a, R.id.queren);
        toast("请输入充值金额");
        // At 7.0折 the amount payable is 100 × 0.7 = 70.00, which the check below expects in the
        // jine field.
        type(a, R.id.qian, "100");
        assertEquals("70.00元", text(a, R.id.jine)); // the server's discount is what the amount is computed with
        click(a, R.id.queren);
        // The order records the face value 100.00, not the 70.00 paid, and carries good 2 and game
        // 3 instead of the plain recharge's good 1 and game 0.
        order(account, "100.00 good 2 game 3");
    }

    @Test
    public void rebatePayNamesTheChosenMethod() {
        TestHost.newUser();
        Activity a = chong();
        click(a, R.id.btn_fanli);
        click(a, R.id.queren);
        // The rebate page only checks that a method is chosen; it then toasts that method's name,
        // and no order line is checked.
        toast("请选择一种支付方式");
        click(a, R.id.zfb);
        click(a, R.id.queren);
        toast("支付宝支付");
    }

    @Test
    public void payScreenByAlipayRecordsOrderAndShowsUnpaidOnce() {
        String account = TestHost.newUser().account;
        Activity a = pay(account);
        // The coin label is built from the jinbi extra "12" that pay() passes.
        assertEquals("12平台币", text(a, R.id.js));
        click(a, R.id.popo);
        click(a, R.id.queren);
        // Alipay's cancel shows directly as a toast on the pay screen, with no entry activity as
        // in the WeChat route.
        toast("支付失败：用户取消");
        order(account, "12.00 good 1 game 0");
        // Clearing toasts first means the null check below sees only what the second tap produced.
        ShadowToast.reset();
        click(a, R.id.queren); // one attempt: later taps are ignored
        TestHost.settle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void payScreenByWeChatShowsPaidWhenPaid() {
        String account = TestHost.newUser().account;
        // Turning the flag on makes WeChat's answer report success.
        WXAPIFactory.setTestPaid(true);
        Activity a = pay(account);
        click(a, R.id.wowo);
        click(a, R.id.queren);
        weChatAnswers(a, "微信支付成功");
        // The log still records the order as unpaid; the success toast comes from WeChat's answer
        // alone.
        order(account, "12.00 good 1 game 0");
    }

    @Test
    public void payScreenRefusesWithoutMethodAccountOrLogin() {
        Activity a = pay("");
        click(a, R.id.queren);
        // With no method chosen, the screen refuses before any request; with WeChat and an empty
        // account, it fails with code 154.
        toast("未选择支付方式");
        click(a, R.id.wowo);
        click(a, R.id.queren);
        toast("支付失败 代码：154");
        a = pay("player01"); // an account, but no user logged in: the server refuses the order
        click(a, R.id.popo);
        click(a, R.id.queren);
        toast("支付失败");
    }

    @Test
    public void platformCoinAmountMustBeGivenAndStartFromOne() {
        TestHost.newUser();
        Activity a = chong();
        click(a, R.id.queren);
        toast("请输入充值金额");
        // A leading zero is refused even though 05 is a number; plain 5 below passes this check
        // and reaches the method check.
        type(a, R.id.jine, "05");
        click(a, R.id.queren);
        toast("充值金额不正确");
        type(a, R.id.jine, "5");
        click(a, R.id.zfb); // unchecked: no method left
        click(a, R.id.queren);
        toast("请选择一种支付方式");
    }

    @Test
    public void anEncodedPayRequestWhoseReplyIsNotBase64Fails() {
        // A one-element array lets the anonymous handler write a value the test can read; 0 means
        // no message yet.
        int[] what = {0};
        // With the last argument true, the reply is treated as encoded, so a reply that is not
        // Base64 must end in a failure message.
        HttpUtils.POST(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        }, HttpCom.VisonURL, "{}", true); // about_us answers in plain JSON
        TestHost.waitFor(() -> what[0] != 0);
        // The failure arrives as message what 2.
        assertEquals(2, what[0]);
    }

    /**
     * Builds the recharge activity, then idles the main looper so work posted during setup runs
     * before the first tap.
     */
    private static Activity chong() {
        Activity a = Robolectric.buildActivity(ChongActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * The account goes under zhanghao, and 12 is passed as both jine and jinbi; an empty account
     * is allowed so the refusal test can use it.
     */
    private static Activity pay(String account) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("zhanghao", account).putExtra("jine", "12").putExtra("jinbi", "12");
        return Robolectric.buildActivity(PayActivity.class, i).setup().get();
    }

    /** WeChat (the stand-in) answers by starting the app's WXPayEntryActivity, which shows the result and closes. */
    private static void weChatAnswers(Activity a, String shown) {
        // Polls until the screen has started an activity, takes that intent and delivers it to a
        // newly built WXPayEntryActivity.
        TestHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent answer = shadowOf(a).getNextStartedActivity();
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals(shown, ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /** The stand-in's log line for the user's order. */
    private static void order(String account, String what) {
        // Rereads the whole log on each poll; a line counts only if it names this account and ends
        // with the expected fields and unpaid.
        TestHost.waitFor(() -> {
            try {
                return Files.readAllLines(Paths.get(System.getProperty("api.log"))).stream()
                        .anyMatch(l -> l.startsWith("Order ") && l.endsWith(" by " + account + ": " + what + " unpaid"));
            } catch (java.io.IOException e) {
                // Rethrown unchecked so the polling lambda needs no checked exception.
                throw new RuntimeException(e);
            }
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after the tap runs the click's posted follow-ups before the test goes on.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls rather than asserting once, since many toasts follow a network reply.
     */
    private static void toast(String text) {
        TestHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
