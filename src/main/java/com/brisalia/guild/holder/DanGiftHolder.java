/*
 * Displays one gift-pack row and lets a logged-in user claim a code from it. refreshView stores
 * the gift and activity and puts the claim button into one of three states, chosen from the
 * remaining count and isCollect. Tapping the button posts the token and gift id, and handler
 * processes the reply. On a successful claim it shows the code in a GiftDialog, greys the button
 * and decrements the remaining count in both the label and the bean. Because the bean itself is
 * changed, a later re-bind of the same GiftInfo shows the claimed state.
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

import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.FilletImageView;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.GiftInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseHolder;
import com.brisalia.guild.view.GiftDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.xutils.x;

public class DanGiftHolder extends BaseHolder<GiftInfo> {
    @BindView(R.id.gift_icon)
    FilletImageView giftIcon;
    @BindView(R.id.gift_name)
    TextView giftName;
    @BindView(R.id.look)
    TextView look;
    @BindView(R.id.shengyu)
    TextView shengyu;
    @BindView(R.id.gift_context)
    TextView giftContext;
    private GiftInfo giftInfo;
    private Activity activity;

    @Override
    protected void refreshView(GiftInfo giftInfo, int position, Activity activity) {
        this.activity = activity;
        this.giftInfo = giftInfo;
        Utils.Fill(giftIcon, giftInfo.icon);
        giftName.setText(giftInfo.giftbag_name);
        shengyu.setText("剩余：" + giftInfo.num);
        giftContext.setText(giftInfo.jieshao);
        // num is a string, and exactly "0" means the pack is used up, whatever isCollect says.
        // Otherwise isCollect == 1 means the pack can still be claimed, and any other value means
        // the user has already claimed it.
        if (giftInfo.num.equals("0")) {
            look.setText("已领完");
            look.setBackgroundResource(R.drawable.btn_queren_hui);
            look.setEnabled(false);
        } else {

            if (giftInfo.isCollect == 1) {
                look.setText("领取");
                look.setBackgroundResource(R.drawable.btn_queren);
                look.setEnabled(true);
            } else {
                look.setText("已领取");
                look.setBackgroundResource(R.drawable.btn_queren_hui);
                look.setEnabled(false);
            }
        }

    }

    @Override
    protected View initView() {
        View view = LinearLayout.inflate(x.app(), R.layout.holder_gift_dan, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }

    /**
     * For what 1, HttpUtils.DNSLingQu turns the body into the code to show, or null, in which case
     * the row stays unchanged. An exception is logged and stops the update, for example when num
     * does not parse as an integer. What 2 shows a network-error toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        String messag = HttpUtils.DNSLingQu(msg.obj.toString());
                        if (messag != null) {
                            GiftDialog giftDialog = new GiftDialog(activity, R.style.MillionDialogStyle);
                            giftDialog.setJihuoma(messag);
                            giftDialog.show();
                            look.setText("已领取");
                            look.setBackgroundResource(R.drawable.btn_queren_hui);
                            look.setEnabled(false);
                            // Example: num "5" becomes 4 and the label shows the new count. num
                            // "1" becomes 0, which switches the button to the used-up state below.
                            // Setting isCollect to 0 makes refreshView show the pack as claimed on
                            // the next bind.
                            int  mshengyu = Integer.parseInt(giftInfo.num) - 1;
                            giftInfo.num = "" + mshengyu;
                            giftInfo.isCollect = 0;
                            shengyu.setText("剩余："+mshengyu);
                            if (mshengyu == 0) {
                                look.setText("已领完");
                                look.setBackgroundResource(R.drawable.btn_queren_hui);
                                look.setEnabled(false);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("领取激活码出现异常", "" + e.toString());
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    /**
     * Without a logged-in user only a login toast appears; otherwise the claim request is sent and
     * its reply is handled by handler.
     */
    @OnClick(R.id.look)
    public void onClick() {
        UserInfo loginUser = Utils.getLoginUser();
        if (loginUser == null) {
            ToastUtil.showToast("请先登录");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", loginUser.token);
            map.put("gift_id", ""+giftInfo.gift_id);
            HttpCom.POST(handler, "https://www.guild-portal.example/app.php/Gift/get_novice", map, false);
        }
    }
}
