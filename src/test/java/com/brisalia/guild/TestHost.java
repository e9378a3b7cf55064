package com.brisalia.guild;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;

import http.HttpCom;
import http.HttpUtils;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** Test helpers: wait for the stand-in's answers, log a user in as the app does, read a sent SMS code. */
public final class TestHost {
    /**
     * Keeps account names distinct when nanoTime repeats within a run.
     */
    private static int users;

    /** Idles the main looper, where the network answers arrive, until cond holds (at most 10 s). */
    public static void waitFor(BooleanSupplier cond) {
        // The condition is checked after each idle, so one already true returns after a single
        // idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            pause(20);
        }
    }

    /** Lets the answers of the requests sent so far arrive. */
    public static void settle() {
        // 30 x 20 ms, about 0.6 s.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            pause(20);
        }
    }

    /** Runs action with the network down: each request that it sends fails as an unreachable server does, and those failures arrive. */
    public static void offline(Runnable action) {
        requests(action, true);
    }

    /** Runs action and lets the answers arrive; gives each request that it sent, which fails instead where down. */
    public static List<RequestParams> requests(Runnable action, boolean down) {
        List<RequestParams> sent = new ArrayList<>();
        HttpManager real = x.http();
        // Every HttpManager call passes through; only RequestParams arguments are recorded or
        // redirected.
        x.Ext.setHttpManager((HttpManager) Proxy.newProxyInstance(HttpManager.class.getClassLoader(), new Class<?>[]{HttpManager.class}, (p, m, args) -> {
            for (Object a : args) {
                if (!(a instanceof RequestParams)) continue;
                sent.add((RequestParams) a);
                // Loopback port 9, where no server is expected to listen, so the request fails as
                // unreachable.
                if (down) ((RequestParams) a).setUri("http://127.0.0.1:9/");
            }
            // The call still goes to the real manager, so the request is actually sent.
            return m.invoke(real, args);
        }));
        try {
            action.run();
            settle();
        } finally {
            x.Ext.setHttpManager(real);
        }
        return sent;
    }

    /** The page ("p") that each request sent by action asks for, once the answers have arrived. */
    public static List<String> pages(Runnable action) {
        List<String> pages = new ArrayList<>();
        for (RequestParams r : requests(action, false)) pages.add(r.getParams("p").get(0).getValueStrOrNull());
        return pages;
    }

    /** The pages asked for by a load-more that fails with the network down, then by two more, the last after the answers. */
    public static List<String> pagesOfLoadMores(Runnable loadMore) {
        return pages(() -> {
            // The second load-more is sent once the failure has arrived, and the third after the
            // second's answer.
            offline(loadMore);
            loadMore.run();
            settle();
            loadMore.run();
        });
    }

    /** Registers a fresh account on the stand-in and logs it in as LoginActivity does (DNSLogin saves it). */
    public static UserInfo newUser() {
        // For example, nanoTime 123456789012 keeps 56789012, and with counter 0 the account is
        // "t567890120".
        String account = "t" + System.nanoTime() % 100000000 + users++;
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", "abc123");
        map.put("sex", "0");
        // The register answer isn't checked; the login's 200 shows that both steps worked.
        post(HttpCom.AccountResgiterURL, map);
        map.remove("sex");
        assertEquals(200, HttpUtils.DNSLogin(post(HttpCom.UserLoginURL, map)));
        return Utils.getLoginUser();
    }

    /** The answer of one HttpCom.POST. */
    public static String post(String url, HashMap<String, String> map) {
        final String[] answer = new String[1];
        // The answer is handled on the main looper, which waitFor idles.
        HttpCom.POST(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // String.valueOf turns a null obj into "null", so the wait still ends.
                answer[0] = String.valueOf(msg.obj);
            }
        }, url, map, false);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** The last code the stand-in sent to phone, read from its log as the text message. */
    public static String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("api.log")));
        for (int i = lines.size() - 1; i >= 0; i--) {
            // "SMS to " is 7 characters and ": " is 2, hence phone length + 9. Lines are read
            // newest first.
            if (lines.get(i).startsWith("SMS to " + phone + ": ")) return lines.get(i).substring(phone.length() + 9).trim();
        }
        throw new AssertionError("no SMS to " + phone);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
