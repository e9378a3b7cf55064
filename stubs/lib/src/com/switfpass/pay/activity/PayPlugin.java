// Stand-in for the SwiftPass SDK's PayPlugin, a billing service: hands the order to WeChat, here
// the WeChat SDK stand-in, which answers UNPAID through the app's WXPayEntryActivity unless a test
// called WXAPIFactory.setTestPaid(true).
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayPlugin {
    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        PayReq req = new PayReq();
        req.appId = msg.getAppId();
        req.prepayId = msg.getTokenId();
        WXAPIFactory.createWXAPI(activity, msg.getAppId()).sendReq(req);
    }
}
