/*
 * Robolectric tests for the shared helpers. They cover version comparison against the app's own
 * version and the phone, password, title-cut and open-time checks. They also cover login storage
 * and the network-warning switch, cache size and clearing, the download-address request and the
 * network-change toasts.
 */
package com.brisalia.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brisalia.guild.R;
import com.brisalia.guild.manager.CheckedChangeLis;
import com.brisalia.guild.view.SwitchButton;

import http.HttpUtils;
import http.NetWorkBroadcast;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void versionCompareWithApp() { // 应用版本名 1.0
        assertEquals(1, Utils.verison_update("1.0.1", null));
        assertEquals(2, Utils.verison_update("1.0.0", null));
        assertEquals(4, Utils.verison_update("0.9", null));
        assertEquals(3, Utils.verison_update("1.0a", null));
        assertEquals(3, Utils.verison_update(null, null));
    }

    @Test
    public void phonePasswordNameAndOpenTime() {
        assertTrue(Utils.isMobileNO("13800000001"));
        assertFalse(Utils.isMobileNO("12800000001"));
        assertFalse(Utils.isMobileNO("1380000000"));
        assertTrue(Utils.isPassword("abc123"));
        assertFalse(Utils.isPassword("abcdef"));
        assertFalse(Utils.isPassword("123456"));
        assertFalse(Utils.isPassword("ab12"));
        assertFalse(Utils.isPassword("abc1234567890"));
        assertFalse(Utils.isPassword("abc_123"));
        assertEquals("神域传说新手礼包", Utils.getJieQu("神域传说新手礼包"));
        assertEquals("一二三四五六七八九十...", Utils.getJieQu("一二三四五六七八九十一"));
        assertTrue(Utils.getFu("" + (System.currentTimeMillis() / 1000 - 60)));
        assertFalse(Utils.getFu("" + (System.currentTimeMillis() / 1000 + 3600)));
        assertFalse(Utils.getFu(""));
    }

    @Test
    public void loginUserAndSettings() {
        assertNull(Utils.getLoginUser());
        HttpUtils.DNSLogin("{\"code\":200,\"msg\":\"ok\",\"data\":{\"account\":\"player01\",\"nickname\":\"n\","
                + "\"head_img\":\"\",\"balance\":\"0\",\"token\":\"t1\"}}");
        assertEquals("t1", Utils.getLoginUser().token);
        assertEquals(1, Utils.getSettingBean().wlti);
        SwitchButton wangluo = new SwitchButton(x.app(), null);
        wangluo.setId(R.id.wangluo);
        wangluo.setOnCheckedChangeListener(new CheckedChangeLis(x.app()));
        wangluo.performClick();
        wangluo.performClick();
        assertEquals(0, Utils.getSettingBean().wlti);
        assertEquals(0, Utils.getSettingBean().delete);
    }

    @Test
    public void cacheSizeAndClear() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(x.app().getCacheDir(), "a"))) {
            out.write(new byte[2048]);
        }
        assertEquals("2KB", CleanMessageUtil.getTotalCacheSize(x.app()));
        CleanMessageUtil.clearAllCache(x.app());
        assertEquals("0KB", CleanMessageUtil.getTotalCacheSize(x.app()));
    }

    @Test
    public void downloadUrlFromServer() throws Exception {
        final Message[] got = new Message[1];
        Utils.getDownLoadUrl(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        }, 1);
        for (int i = 0; i < 200 && got[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(1, got[0].what);
        assertTrue(HttpUtils.DNSdownUrl(got[0].obj.toString()).endsWith("game-1.apk"));
    }

    @Test
    public void networkChangeWarnings() {
        ConnectivityManager cm = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        new NetWorkBroadcast().onReceive(x.app(), change);
        assertEquals("网络连接已断开", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        new NetWorkBroadcast().onReceive(x.app(), change);
        assertEquals("当前为移动网络，请注意流量", ShadowToast.getTextOfLatestToast());
    }
}
