/*
 * Requests payment parameters from the app server and starts a WeChat payment from the reply.
 * weixinpay builds a JSON order and posts it through HttpUtils.POST, handing over the handler
 * field. The handler treats message what 1 as the reply text and what 2 as a failure. A reply with
 * code 200 and wxtype "wx" carries a ready-signed request, which is sent straight through the
 * WeChat SDK. Any other wxtype carries only a token_id, which goes to PayPlugin.unifiedAppPay. The
 * Activity given to the constructor is the context for both paths.
 */
package com.brisalia.guild.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;

import http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从自己的服务器获取微信支付参数
 */
public class WFTmessage {
    /**
     * Context used both to create the SDK API object and to launch the plugin payment, held for as
     * long as this object lives.
     */
    private Activity activity;
    String TAG = "WFTmessage";

    public WFTmessage(Activity activity) {
        this.activity = activity;
    }
 // 设置用来接收从服务器端返回参数的handler
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The no-argument Handler constructor binds to the looper of the thread that created this
        // object, so the SDK calls below run on that thread.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    try {
                        // A non-JSON body or any missing key throws JSONException, which is caught
                        // below and shows the generic payment-error toast.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        System.out.println("微信json" + msg.obj.toString());
                        int status = jsonObject.getInt("code");
                        // Any code other than 200 is turned into readable text by ErrorCodeUtils
                        // and shown, and no payment is started.
                        if (status != 200) {//错误码
                            String errorStr = ErrorCodeUtils.getErrorCode(status);
                            Utils.TS(errorStr);
                            return;
                        }
                        String wxtype = jsonObject.getString("wxtype");
                        // equals is case-sensitive, so only the exact string "wx" selects the
                        // direct SDK path, and every other value, empty included, takes the token
                        // path.
                        if (wxtype.equals("wx")) {//微信支付获取签名等
                            String sign = jsonObject.getString("sign");
                            String noncestr = jsonObject.getString("noncestr");
                            String prepayid = jsonObject.getString("prepayid");
                            String partnerid = jsonObject.getString("partnerid");
                            String timestamp = jsonObject.getString("timestamp");
                            // The reply key is "package", a Java keyword, so it lands in
                            // packagestr and then in the PayReq field packageValue.
                            String packagestr = jsonObject.getString("package");
                            String appid = jsonObject.getString("appid");
                            // The API object is created with a null app id and then registered
                            // with the appid from the reply, so each payment uses whatever id the
                            // server names.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                            msgApi.registerApp(appid);
                            // Every field is copied verbatim from the reply, because the sign
                            // value was made by the server over these same values.
                            PayReq req = new PayReq();
                            req.appId = appid;
                            req.partnerId = partnerid;
                            req.prepayId = prepayid;
                            req.nonceStr = noncestr;
                            req.timeStamp = timestamp;
                            req.packageValue = packagestr;
                            req.sign = sign;
                            msgApi.sendReq(req);
                        } else {
                            // On this path the server returns only a token, and the plugin builds
                            // the payment from it, the app id and the app trade type.
                            String token_id = jsonObject.getString("token_id");
                            /** 通过weixin方式支付**/
                            RequestMsg requestMsg = new RequestMsg();
                            requestMsg.setTokenId(token_id);
                            requestMsg.setAppId("YOUR_WX_APP_ID");
                            requestMsg.setTradeType(MainApplication.WX_APP_TYPE);//微信app支付类型，
                            PayPlugin.unifiedAppPay(activity, requestMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析支付异常", e.toString());
                        Utils.TS("支付出错");
                    }
                    break;
                // A failed request carries no reply body, so only the error toast and log are
                // produced.
                case 2:
                    Utils.TS("支付出错");
                    Log.e("支付出错", "支付出错");
                    break;
            }
        }
    };

    /**
     * Arguments are sent as given: subject becomes title, price stays a string, and zh becomes
     * user_id.
     */
    public void weixinpay(String subject, String body, String price, String jinbi, String zh) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", 2);// 操作码
            jsonObject.put("title", subject);// 商品标题
            jsonObject.put("body", body);// 商品
            jsonObject.put("price", price);
            jsonObject.put("game_name", "测试游戏");// 游戏名称

            jsonObject.put("user_id",zh);// 游戏账号
            jsonObject.put("extend", "金币充值");//订单扩展标识
            jsonObject.put("promote_id", 0);//推荐人的用户ID
            jsonObject.put("promote_account", "自然注册");//推荐人的推荐码
            jsonObject.put("sdk_version", 1);//游戏SDK版本号
            jsonObject.put("game_appid", "0");// 游戏APPID
            jsonObject.put("md5_sign", "0");// 签名
            jsonObject.put("game_id", "0");// 游戏ID
            // The reply comes back through handler, so the payment starts only after the server
            // answers.
            HttpUtils.POST(handler, "https://www.app-host.example/app.php/", jsonObject.toString(), true);
        } catch (JSONException e) {
            // When JSON building fails, nothing is sent and the user sees nothing, since the
            // exception is only printed.
            e.printStackTrace();
        }

    }
}
