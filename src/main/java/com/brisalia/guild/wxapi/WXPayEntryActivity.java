/*
 * Receives the result of a WeChat payment through the SDK's event handler, shows a message for the
 * result code via Utils.TS, and then closes itself. The intent goes to handleIntent both at
 * creation and in onNewIntent, so a result delivered to an existing instance is handled too.
 * setIntent keeps getIntent in step with the latest intent.
 */
package com.brisalia.guild.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brisalia.Tools.Utils;

//接收回调的 Activity
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);//微信支付回调接口
        api.handleIntent(getIntent(), this);
        api.registerApp(WX_APP_ID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The cases follow the SDK's BaseResp.ErrCode values: 0 ok, -1 general error, -2 user
        // cancel, -3 send failed, -4 auth denied, -5 unsupported; any other code gets a generic
        // message.
        switch (resp.errCode) {
            case -1:
                Utils.TS("支付失败：微信支付错误");
                break;
            case 0:
                Utils.TS("微信支付成功");
                break;
            case -2:
                Utils.TS("支付失败：用户取消");
                break;
            case -3:
                Utils.TS("支付失败：发送失败");
                break;
            case -4:
                Utils.TS("支付失败 认证被否决");
                break;
            case -5:
                Utils.TS("支付失败：不支持错误");
                break;
            default:
                Utils.TS("其它");
                break;
        }

        // Runs for every code, so the activity closes after any response.
        finish();
    }
}
