/*
 * Robolectric tests for the account screens: nickname and sex edits, the real-name check, settings
 * (cache, switches, version and update, logout), about us, invitations and sharing the app. Most
 * tests create a logged-in user with TestHost.newUser and drive views with type and click; click
 * idles the main looper so that work posted by the tap runs. The results are checked in
 * Utils.getLoginUser, Utils.getSettingBean, toasts and the next started intent. next waits for an
 * intent, because some screens start one only after a network answer.
 */
package com.brisalia.guild.activity.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.Tools.Utils;
import com.brisalia.bean.MyYaoqingBean;
import com.brisalia.bean.ShareInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;
import com.brisalia.guild.activity.SetActivity;

import http.HttpCom;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My account: nickname, sex, real name; settings; about us; invite friends, my invitations, share the app. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    /**
     * The site url the server hands out; the about page shows it and the app share carries it as
     * shareUrl.
     */
    private static final String SITE = "http://www.gamebox.example/page/site/1";

    @Test
    public void nicknameAndSexAreChanged() {
        TestHost.newUser();
        ModifyNickName n = start(ModifyNickName.class);
        // Saving an empty nickname is refused with a toast.
        click(n, R.id.Save);
        toast("请输入昵称");
        type(n, R.id.edt_name, "新昵称");
        click(n, R.id.Save);
        TestHost.waitFor(n::isFinishing);
        ModifySexActivity s = start(ModifySexActivity.class);
        // A new user starts with nan checked; choosing nv and saving is expected to store sex 1.
        assertTrue(checked(s, R.id.nan));
        click(s, R.id.nv);
        click(s, R.id.Save);
        TestHost.waitFor(s::isFinishing);
        assertEquals(1, Utils.getLoginUser().sex);
        assertEquals("新昵称", Utils.getLoginUser().nickname);
    }

    /** A bad form is refused here, a wrong check digit by the server (status 1); a passed check hides the form. */
    @Test
    public void realNameCheckRefusesABadIdThenPasses() {
        TestHost.newUser();
        RenZhengActivity a = start(RenZhengActivity.class);
        type(a, R.id.et_name, "张三");
        // "1234" is refused on the screen for its format, before any request.
        type(a, R.id.et_idcard, "1234");
        click(a, R.id.ok);
        toast("身份证号码格式有误");
        type(a, R.id.et_idcard, "110101199003070010");
        click(a, R.id.ok);
        TestHost.waitFor(a::isFinishing);
        assertEquals(1, Utils.getLoginUser().age_status);
        a = start(RenZhengActivity.class);
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_idcard, "110101199003070011");
        click(a, R.id.ok);
        TestHost.waitFor(a::isFinishing);
        assertEquals(2, Utils.getLoginUser().age_status);
        a = start(RenZhengActivity.class);
        assertEquals("张三", text(a, R.id.tvName));
        // Once the check has passed, a reopened screen shows the stored name and hides the id
        // input.
        assertEquals(View.GONE, a.findViewById(R.id.et_idcard).getVisibility());
    }

    @Test
    public void cacheIsShownAndClearedOnConfirm() throws Exception {
        // Writes 4096 bytes into the cache directory, so the size shown cannot be "0KB".
        Files.write(new File(Utils.getContext().getCacheDir(), "junk").toPath(), new byte[4096]);
        SetActivity a = start(SetActivity.class);
        assertFalse(text(a, R.id.zhazha).equals("0KB"));
        click(a, R.id.qingli);
        // Only the confirm dialog's ok clears the cache. A second tap, with nothing left, shows a
        // toast instead of the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("0KB", text(a, R.id.zhazha));
        click(a, R.id.qingli);
        assertEquals("暂无缓存垃圾", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        SetActivity a = start(SetActivity.class);
        // The network switch starts checked. Toggling both switches stores wlti 0 and delete 1 at
        // once, and a new screen reads them back.
        assertTrue(checked(a, R.id.wangluo));
        click(a, R.id.wangluo);
        click(a, R.id.delete);
        assertEquals(0, Utils.getSettingBean().wlti);
        assertEquals(1, Utils.getSettingBean().delete);
        a = start(SetActivity.class);
        assertFalse(checked(a, R.id.wangluo));
        assertTrue(checked(a, R.id.delete));
    }

    @Test
    public void versionIsCheckedAndTheAppShared() {
        SetActivity a = start(SetActivity.class);
        TestHost.waitFor(() -> text(a, R.id.banben).equals("已经是最新版本"));
        click(a, R.id.share);
        Intent i = next(a, ShareActivity.class);
        assertEquals(SITE, ((ShareInfo) i.getSerializableExtra("shareInfo")).shareUrl);
        // The share screen receives the ShareInfo as a serializable extra and an int "name" of 1.
        assertEquals(1, i.getIntExtra("name", 0));
    }

    /** An update left by an earlier download is offered for install only while it is the version offered (1.0). */
    @Test
    public void anOlderDownloadedUpdateIsDownloadedAnew() throws Exception {
        PackageManager pm = Utils.getContext().getPackageManager();
        // The installed app reports version 0.8, and the apk file for "1" reports archive version
        // 0.9. Per the test's comment, the server offers 1.0.
        shadowOf(pm).getInternalMutablePackageInfo(Utils.getContext().getPackageName()).versionName = "0.8";
        File apk = Utils.getApkFile("1");
        PackageInfo left = new PackageInfo();
        left.versionName = "0.9";
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), left);
        Files.write(apk.toPath(), new byte[16]);
        SetActivity a = start(SetActivity.class);
        // Waits for either outcome, so the assertions below can tell them apart instead of timing
        // out. A 0.9 file is not the offered version: it must be deleted and no install offered.
        TestHost.waitFor(() -> a.findViewById(R.id.news).getVisibility() == View.VISIBLE || text(a, R.id.banben).equals("安装"));
        assertEquals(View.GONE, a.findViewById(R.id.banben).getVisibility());
        assertFalse(apk.exists());
        // With the file now reporting 1.0, the same file is offered for install.
        left.versionName = "1.0";
        Files.write(apk.toPath(), new byte[16]);
        SetActivity b = start(SetActivity.class);
        TestHost.waitFor(() -> text(b, R.id.banben).equals("安装"));
    }

    @Test
    public void logOutForgetsTheUser() {
        TestHost.newUser();
        SetActivity a = start(SetActivity.class);
        click(a, R.id.tuichu);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Confirming logout clears the stored user and finishes the screen.
        assertNull(Utils.getLoginUser());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutUsCopiesTheAccountAndOpensTheSite() {
        AboutUsActivity a = start(AboutUsActivity.class);
        TestHost.waitFor(() -> text(a, R.id.wangzhan).equals(SITE));
        click(a, R.id.gzh_lay);
        // The account name is copied to the system clipboard.
        assertEquals("gameguild_wx", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(a, R.id.kefu_lay);
        // The app that kefu_lay opens is not installed in Robolectric's package manager, so only a
        // toast shows.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        click(a, R.id.wangzhan_lay);
        assertEquals(SITE, next(a, WebGuanWangActivity.class).getStringExtra("url"));
    }

    /** Logged out it asks for a login; no friends yet shows a hint; a friend who registers as invited is counted and listed. */
    @Test
    public void invitePageCountsFriendsAndListsThem() {
        MyShareActivity out = start(MyShareActivity.class);
        click(out, R.id.yaoqing);
        // Logged out, the invite button leads to LoginActivity.
        next(out, LoginActivity.class);
        UserInfo u = TestHost.newUser();
        MyInvitationActivity none = start(MyInvitationActivity.class);
        TestHost.waitFor(() -> text(none, R.id.error_text).equals("还没有邀请过好友哦~"));
        HashMap<String, String> map = new HashMap<>();
        // Makes the account unique from nanoTime mod 100000000, "f" plus up to eight digits, so
        // repeated runs do not reuse an account; invite_account ties it to u.
        map.put("account", "f" + System.nanoTime() % 100000000);
        map.put("password", "abc123");
        map.put("invite_account", u.account);
        TestHost.post(HttpCom.AccountResgiterURL, map);
        MyShareActivity a = start(MyShareActivity.class);
        TestHost.waitFor(() -> text(a, R.id.haoyou).equals("1"));
        // The friend counts, while the platform coin still reads "0.00".
        assertEquals("0.00", text(a, R.id.pingtaibi));
        click(a, R.id.haoyou);
        next(a, MyInvitationActivity.class);
        ListView list = start(MyInvitationActivity.class).findViewById(R.id.list);
        // Uses the adapter count, which needs no layout pass, unlike getChildCount.
        TestHost.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(map.get("account"), ((MyYaoqingBean) list.getAdapter().getItem(0)).account);
    }

    @Test
    public void sharingTheAppSendsTheUsersInviteLink() {
        UserInfo u = TestHost.newUser();
        MyShareActivity a = start(MyShareActivity.class);
        click(a, R.id.yaoqing);
        ShareAppActivity s = Robolectric.buildActivity(ShareAppActivity.class, next(a, ShareAppActivity.class)).setup().get();
        // The invite link is built from the user's account, and the share text must end with it.
        String link = "http://www.gamebox.example/page/invite/" + u.account;
        TestHost.waitFor(() -> text(s, R.id.share_text).endsWith(link));
        click(s, R.id.share_send);
        // The started intent is a chooser; Intent.EXTRA_INTENT holds the ACTION_SEND intent that
        // carries the text.
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** The next screen a starts (after the network's answer, if it waits for one). */
    private static Intent next(Activity a, Class<?> c) {
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity below takes it
        // off the queue.
        TestHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void toast(String text) {
        TestHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
