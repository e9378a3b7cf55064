/*
 * Starts an Alipay platform-coin payment through the development kit and turns its result code
 * into a toast. pay builds the order, and zfbPayResult is then called back on this same object.
 */
package com.brisalia.guild.activity;

import android.app.Activity;
import android.util.Log;

import com.mc.developmentkit.bean.GetPaidInfo;
import com.mc.developmentkit.callback.AliPayListener;
import com.mc.developmentkit.pay.MCThirdPartyPay;
import com.brisalia.Tools.FileUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;

import http.HttpCom;

/**
 * 支付宝支付（PayActivity）：平台币订单交给开发包的支付宝支付，在自己的服务器 Pay/recharge 下单，
 * 支付宝的结果告诉用户（9000 成功，6001 用户取消，其余失败）。
 */
public class ZFBmessage implements AliPayListener {
    private Activity activity;

    public ZFBmessage(Activity activity) {
        this.activity = activity;
    }

    public void pay(String subject, String body, String price, String jinbi, String zh) {
        UserInfo loginUser = Utils.getLoginUser();
        GetPaidInfo payInfo = new GetPaidInfo();
        payInfo.pay_amount = price;//支付金额
        payInfo.good_type = 1;//商品类型：平台币
        // A logged-out user sends an empty token.
        payInfo.user_sign = loginUser == null ? "" : loginUser.token;//用户标识
        payInfo.promote_id = new FileUtil().getPromoteId();//推广ID
        payInfo.payType = "1";//支付宝
        // Passing this as the listener routes the result to zfbPayResult.
        MCThirdPartyPay.getInstance().aliPay(activity, HttpCom.PayUrl, payInfo, this);
    }

    @Override
    public void zfbPayResult(String s) {
        Log.e("支付宝返回", s);
        // Comparing from the literal side means a null result falls through to the generic
        // failure.
        if ("9000".equals(s)) {
            Utils.TS("支付成功");
        } else if ("6001".equals(s)) {
            Utils.TS("支付失败：用户取消");
        } else {
            Utils.TS("支付失败");
        }
    }
}
