// Stand-in for the kit's third-party pay, a billing service. It posts the order (GetPaidInfo's
// fields as a form) to the given recharge URL; no payment app can be had here, so the payment
// answers UNPAID: Alipay reports "6001" (not paid; "4000" if the order failed), WeChat-through-
// SwiftPass goes on to the SwiftPass stand-in, which answers unpaid. Only a test's own call to
// setTestPaid(true) makes Alipay answer "9000" (paid).
package com.mc.developmentkit.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mc.developmentkit.bean.GetPaidInfo;
import com.mc.developmentkit.callback.AliPayListener;
import com.mc.developmentkit.utils.ToastUtil;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class MCThirdPartyPay {
    private static final MCThirdPartyPay INSTANCE = new MCThirdPartyPay();
    private static boolean testPaid;

    private interface OrderReply {
        /** reply: the server's answer with code 200, or null when the order failed. */
        void on(JSONObject reply);
    }

    /** For tests only: makes Alipay answer paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public static MCThirdPartyPay getInstance() {
        return INSTANCE;
    }

    public void aliPay(Activity activity, String url, GetPaidInfo info, final AliPayListener listener) {
        order(url, info, reply -> listener.zfbPayResult(reply == null ? "4000" : testPaid ? "9000" : "6001"));
    }

    public void wx2wftPay(final Activity activity, String url, GetPaidInfo info, final String wxAppId) {
        order(url, info, reply -> {
            if (reply == null) {
                ToastUtil.showToast("下单失败");
                return;
            }
            RequestMsg msg = new RequestMsg();
            msg.setTokenId(reply.optString("token_id"));
            msg.setAppId(wxAppId);
            msg.setTradeType(MainApplication.WX_APP_TYPE);
            PayPlugin.unifiedAppPay(activity, msg);
        });
    }

    private static void order(final String url, final GetPaidInfo info, final OrderReply then) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject reply = null;
            try {
                Object[] fields = {"pay_amount", info.pay_amount, "good_type", info.good_type, "user_sign", info.user_sign,
                        "promote_id", info.promote_id, "game_id", info.game_id, "payType", info.payType};
                StringBuilder form = new StringBuilder();
                for (int i = 0; i < fields.length; i += 2) {
                    if (fields[i + 1] == null) continue;
                    if (form.length() > 0) form.append('&');
                    form.append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
                }
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    JSONObject jo = new JSONObject(in.hasNext() ? in.next() : "");
                    if (jo.optInt("code") == 200) reply = jo;
                }
            } catch (Exception e) {
                Log.e("MCThirdPartyPay", "order failed", e);
            }
            final JSONObject result = reply;
            main.post(() -> then.on(result));
        }).start();
    }
}
