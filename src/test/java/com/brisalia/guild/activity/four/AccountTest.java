/*
 * Exercises login, registration by account and by phone, password reset and change, sharing, and
 * the SMS code countdown. Each test types into the screens' fields, taps through them, and then
 * checks the saved login user, the toasts, and server replies fetched with TestHost.post. Account
 * names and phone numbers are derived from System.nanoTime so that each run registers new ones.
 * Countdown tests move the main looper's clock forward 61 seconds, sometimes between the
 * controller's pause and resume, then check the code button afterwards. The logIn helper posts
 * straight to the login address and returns HttpUtils.DNSLogin's status, which confirms a password
 * change without going through the UI.
 */
package com.brisalia.guild.activity.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brisalia.Tools.Utils;
import com.brisalia.bean.ShareInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.manager.TimeService;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Account screens: log in, register (account, phone), forgot and change password, share points. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void logInShowsServerMessageThenSavesUser() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ed_hao, "player02");
        type(a, R.id.ed_pass, "wrong1");
        click(a, R.id.te_login);
        // The server's refusal is shown as a toast, and nothing is saved as the login user.
        toast("密码错误");
        assertNull(Utils.getLoginUser());
        type(a, R.id.ed_pass, "abc123");
        // TestHost.requests records the requests made during the tap; the first one's URI is kept
        // so its scheme can be checked.
        String sent = TestHost.requests(() -> click(a, R.id.te_login), false).get(0).getUri();
        // The screen closes only after the user is saved, so waiting for it to finish lets the
        // account check follow safely.
        TestHost.waitFor(a::isFinishing);
        assertEquals("player02", Utils.getLoginUser().account);
        assertTrue(sent, sent.startsWith("https://")); // the password goes over TLS
    }

    @Test
    public void registerByAccountLogsTheNewUserIn() {
        // The remainder by 10^8 keeps up to eight digits, e.g. 1234567890123 % 100000000 =
        // 67890123, which gives the name a67890123.
        String account = "a" + System.nanoTime() % 100000000;
        RegisterAccActivity a = Robolectric.buildActivity(RegisterAccActivity.class).setup().get();
        type(a, R.id.edt_nickname, account);
        type(a, R.id.edt_password, "abc123");
        type(a, R.id.edt_password1, "abc123");
        click(a, R.id.check_girl);
        click(a, R.id.next);
        TestHost.waitFor(a::isFinishing);
        assertEquals(account, Utils.getLoginUser().account);
        // Checking the girl box stores sex 1 on the saved user.
        assertEquals(1, Utils.getLoginUser().sex);
    }

    @Test
    public void registerByPhoneShowsTheNewUserAndSignsOut() throws Exception {
        String phone = newPhone();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.edt_nickname, "小号");
        type(a, R.id.edt_password, "abc123");
        click(a, R.id.check_boy);
        // This first next leaves the nickname page; the one after the phone sends the code, and
        // the code page appears once the reply comes.
        click(a, R.id.next);
        type(a, R.id.ed_phone, phone);
        click(a, R.id.next);
        TestHost.waitFor(() -> a.findViewById(R.id.ed_code) != null);
        type(a, R.id.ed_code, TestHost.smsCode(phone));
        click(a, R.id.next);
        // After the code is accepted, the page showing the new user's details replaces the code
        // page.
        TestHost.waitFor(() -> a.findViewById(R.id.chagePass) != null);
        assertEquals("小号", ((TextView) a.findViewById(R.id.nickname)).getText().toString());
        assertEquals(phone, ((TextView) a.findViewById(R.id.phone)).getText().toString());
        // The last next asks for confirmation in a dialog; its ok signs the user out and closes
        // the screen.
        click(a, R.id.next);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertNull(Utils.getLoginUser());
        assertTrue(a.isFinishing());
    }

    /** The new password is set with the texted code; a countdown that ended while paused offers a new code, and a resend that fails leaves it so. */
    @Test
    public void forgotPasswordSetsTheNewOneWithTheTextedCode() throws Exception {
        String phone = newPhone();
        // The phone is registered through the server directly: a code is requested, then
        // registration posts the password together with that code.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        TestHost.post(HttpCom.YanzhengURL, map);
        map.put("password", "abc123");
        map.put("v_code", TestHost.smsCode(phone));
        TestHost.post(HttpCom.PhoneResgiterURL, map);

        ActivityController<ForgetPassActivity> c = Robolectric.buildActivity(ForgetPassActivity.class).setup();
        ForgetPassActivity a = c.get();
        // This screen takes the new password first, then the phone and the code on its next page.
        type(a, R.id.onePass, "new789a");
        type(a, R.id.twePass, "new789a");
        click(a, R.id.next);
        type(a, R.id.phone, phone);
        click(a, R.id.yanzheng);
        toast("验证码发送成功");
        // Pausing before moving the clock 61 seconds means the countdown ends while the screen is
        // not resumed; on resume, the button must already show the resend text.
        c.pause();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        c.resume();
        TextView resend = a.findViewById(R.id.yanzheng);
        assertEquals("重新获取验证码", resend.getText().toString());
        // The resend runs offline and fails; two seconds later the text is still the resend text,
        // so no new countdown started.
        TestHost.offline(resend::performClick);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("重新获取验证码", resend.getText().toString());
        type(a, R.id.yanzhengma, TestHost.smsCode(phone));
        click(a, R.id.ok);
        TestHost.waitFor(a::isFinishing);
        // The reset counts only if logging in with the new password returns 200.
        assertEquals(200, logIn(phone, "new789a"));
    }

    /** The registration code page offers a new code when its countdown ended while it was paused. */
    @Test
    public void registerCodeCountdownEndsWhilePaused() {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity a = c.get();
        type(a, R.id.edt_nickname, "小号");
        type(a, R.id.edt_password, "abc123");
        click(a, R.id.check_boy);
        click(a, R.id.next);
        type(a, R.id.ed_phone, newPhone());
        click(a, R.id.next);
        TestHost.waitFor(() -> a.findViewById(R.id.ed_code) != null);
        c.pause();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        c.resume();
        // On this page the countdown label is the time view, and after a paused end it must be
        // clickable again, not just relabelled.
        TextView resend = a.findViewById(R.id.time);
        assertEquals("重新获取验证码", resend.getText().toString());
        assertTrue(resend.isClickable());
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        // TestHost.newUser's password is abc123, as the accepted second attempt shows.
        UserInfo user = TestHost.newUser();
        ModifyPassWord a = Robolectric.buildActivity(ModifyPassWord.class).setup().get();
        type(a, R.id.old_pass, "abc999");
        type(a, R.id.new_pass, "abc456");
        type(a, R.id.new_pass1, "abc456");
        click(a, R.id.ok);
        toast("原密码输入不正确");
        type(a, R.id.old_pass, "abc123");
        click(a, R.id.ok);
        TestHost.waitFor(a::isFinishing);
        assertEquals(200, logIn(user.account, "abc456"));
    }

    @Test
    public void sharingHandsTheLinkOnAndEarnsPoints() throws Exception {
        UserInfo user = TestHost.newUser();
        ShareInfo info = new ShareInfo();
        info.title = "星海";
        info.text = "好玩";
        info.shareUrl = "http://www.gamebox.example/page/game/1";
        // Name extra 2 selects the game wording shown on the share_kind label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareInfo", info).putExtra("name", 2);
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("分享游戏", ((TextView) a.findViewById(R.id.share_kind)).getText().toString());
        click(a, R.id.share_send);
        // Sending starts a chooser; the send intent it wraps must carry the share URL in its text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(info.shareUrl));
        // The points are granted after the share and then confirmed by reading the user info back
        // with the user's token: data.point must be 5.
        toast("分享成功，获得5积分");
        HashMap<String, String> map = new HashMap<>();
        map.put("token", user.token);
        assertEquals("5", new JSONObject(TestHost.post(HttpCom.UserInfoUrl, map)).getJSONObject("data").getString("point"));
    }

    /** The shared 60 s countdown locks a resend, a wrong code is refused, and the end frees the button. */
    @Test
    public void phoneCodeCountdownAndWrongCode() {
        String phone = newPhone();
        RegisterPhoneActivity a = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        type(a, R.id.edt_phone, phone);
        click(a, R.id.tv_code);
        toast("验证码发送成功");
        // A successful send starts TimeService, which runs the countdown; the button shows the
        // seconds left, 60 at first.
        assertEquals(TimeService.class.getName(), shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("60秒", ((TextView) a.findViewById(R.id.tv_code)).getText().toString());
        click(a, R.id.tv_code);
        // The second tap is refused without any request, so the toast is read at once after the
        // click's idle rather than polled.
        assertEquals("请于60秒后重试", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_code, "000000");
        type(a, R.id.edt_password, "abc123");
        click(a, R.id.check_boy);
        click(a, R.id.next);
        // A wrong code keeps the user on the page.
        toast("验证码错误");
        assertFalse(a.isFinishing());
        // Moving 61 seconds past the 60-second countdown resets the label, brings countdown.time
        // to 0 and stops the service.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("验证码", ((TextView) a.findViewById(R.id.tv_code)).getText().toString());
        assertEquals(0, TimeService.getInstance().countdown.time);
        assertEquals(TimeService.class.getName(), shadowOf(a.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** A countdown that ends while the screen is paused (the user elsewhere) frees the code button on return. */
    @Test
    public void codeButtonIsFreeAfterTheCountdownEndedWhilePaused() {
        ActivityController<RegisterPhoneActivity> c = Robolectric.buildActivity(RegisterPhoneActivity.class).setup();
        RegisterPhoneActivity a = c.get();
        type(a, R.id.edt_phone, newPhone());
        click(a, R.id.tv_code);
        toast("验证码发送成功");
        c.pause();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        c.resume();
        assertEquals("验证码", ((TextView) a.findViewById(R.id.tv_code)).getText().toString());
        // The same toast text is expected again, so the old one is cleared first.
        ShadowToast.reset();
        type(a, R.id.edt_phone, newPhone()); // the stand-in refuses a second code to one number within 60 real seconds
        click(a, R.id.tv_code);
        toast("验证码发送成功");
    }

    private static String newPhone() {
        // For example, nanoTime 5123456789012345 / 1000 = 5123456789012, and % 100000000 =
        // 56789012, which gives 13956789012; smaller remainders are zero-padded, so the number
        // always has 11 digits.
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
    }

    private static int logIn(String account, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        // Posts the credentials directly and returns the status DNSLogin reads from the reply; 200
        // means accepted.
        return HttpUtils.DNSLogin(TestHost.post(HttpCom.UserLoginURL, map));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (the tap's follow-ups, and the debounce that lets the next one through). */
    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void toast(String text) {
        TestHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
