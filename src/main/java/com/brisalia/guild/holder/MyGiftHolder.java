/*
 * Shows one GiftInfo in the user's gift list and handles its copy and delete buttons. refreshView
 * keeps the item and the activity in fields, because the click handler and the request callback
 * need them later. Delete posts the token and gift_id with handler as the callback. On code 200
 * the hosting MyGiftActivity reloads its list, and the row goes away through that reload.
 */
package com.brisalia.guild.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.GiftInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.MyGiftActivity;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.view.FuZhiDialog;

import http.HttpCom;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 我的礼包一行：游戏、礼包名、激活码、有效期；复制激活码（FuZhiDialog 提示），删除这条记录
 */
public class MyGiftHolder extends BaseHolder<GiftInfo> {
    /**
     * Every bound field here must stay without an initializer: ButterKnife.bind runs inside the
     * base constructor, and an initializer would run afterwards and overwrite the bound view.
     */
    @BindView(R.id.icon)
    FilletImageView icon;
    @BindView(R.id.gift_name)
    TextView giftName;
    @BindView(R.id.game)
    TextView game;
    @BindView(R.id.jihuoma)
    TextView jihuoma;
    @BindView(R.id.riqi)
    TextView riqi;
    /**
     * Replaced on each refreshView, so a tap acts on whichever item the reused row last showed.
     */
    private GiftInfo giftInfo;
    private Activity activity;

    @Override
    protected void refreshView(GiftInfo data, int position, Activity activity) {
        this.giftInfo = data;
        this.activity = activity;
        Utils.Fill(icon, data.icon);
        giftName.setText(data.giftbag_name);
        game.setText(data.game_name);
        jihuoma.setText("激活码：" + data.jihuoma);
        // An end_time of "0" means no expiry; any other value is shown with start_time as a
        // year-month-day range.
        if ("0".equals(data.end_time)) {
            riqi.setText("有效日期：永久有效");
        } else {
            riqi.setText("有效日期：" + MCUtils.getDataYMD(data.start_time) + " 至 " + MCUtils.getDataYMD(data.end_time));
        }
    }

    @Override
    protected View initView() {
        View view = LinearLayout.inflate(x.app(), R.layout.holder_mygift, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.fuzhi, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fuzhi:
                Utils.copy(giftInfo.jihuoma);
                new FuZhiDialog(activity, R.style.MillionDialogStyle).show();
                break;
            case R.id.delete:
                UserInfo loginUser = Utils.getLoginUser();
                // Without a logged-in user there is no token, so nothing is sent.
                if (loginUser == null) {
                    ToastUtil.showToast("请先登录");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("token", loginUser.token);
                map.put("gift_id", "" + giftInfo.gift_id);
                // handler treats what 1 as the response body and what 2 as a network failure.
                HttpCom.POST(handler, HttpCom.DelGiftURL, map, false);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("删除礼包记录json", "" + msg.obj);
                        // A body that is not JSON, or that lacks an integer code, throws
                        // JSONException and is only logged, with no toast.
                        int code = new JSONObject(msg.obj.toString()).getInt("code");
                        if (code == 200) {
                            ToastUtil.showToast("删除成功");
                            ((MyGiftActivity) activity).initAndReflsh();
                        } else {
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                        }
                    } catch (JSONException e) {
                        Log.e("删除礼包记录异常", e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
