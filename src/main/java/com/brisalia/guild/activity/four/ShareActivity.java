/*
 * Shows a share panel filled from the "shareInfo" extra and, on send, passes its title, text and
 * link to the system chooser as plain text. The send path then calls addPoint and closes the
 * panel. For a logged-in user, addPoint posts to HttpCom.ShareJifenUrl, and handler reads that
 * reply and toasts either the points earned or the mapped error. A missing extra closes the screen
 * at once with a failure toast.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.ShareInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分享面板：把 "shareInfo"（标题、文字、链接）交给系统的分享；分享出去后已登录的用户领分享积分（HttpCom.ShareJifenUrl）。
 * "name" 是分享的内容：1 应用（SetActivity），2 游戏（游戏详情），3 资讯（InformationActivityDet）。
 */
public class ShareActivity extends BaseFragmentActivity {
    @BindView(R.id.share_kind)
    TextView shareKind;
    @BindView(R.id.share_title)
    TextView shareTitle;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.share_send)
    TextView shareSend;
    @BindView(R.id.cancel)
    TextView cancel;
    private ShareInfo shareInfo;

    @Override
    public void initView() {
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        if (shareInfo == null) {
            ToastUtil.showToast("分享失败");
            finish();
            return;
        }
        // Defaults to 1. The values 2 and 3 pick the game and news labels, and any other value
        // falls back to the app label.
        int name = getIntent().getIntExtra("name", 1);
        shareKind.setText(name == 2 ? "分享游戏" : name == 3 ? "分享资讯" : "分享应用");
        shareTitle.setText(shareInfo.title);
        // The text is shown with the link on the next line.
        shareText.setText(shareInfo.text + "\n" + shareInfo.shareUrl);
    }

    @OnClick({R.id.share_send, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_send:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, shareInfo.title);
                // The body sent starts with the title, then the text, then the link, each on its
                // own line.
                send.putExtra(Intent.EXTRA_TEXT, shareInfo.title + "\n" + shareInfo.text + "\n" + shareInfo.shareUrl);
                startActivity(Intent.createChooser(send, "分享到"));
                // Points are requested as soon as the chooser opens, whether or not the user then
                // picks a target.
                addPoint();
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /** 分享积分（type 1：分享奖励），没登录的不领 */
    private void addPoint() {
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", user.token);
            map.put("type", "1");
            HttpCom.POST(handler, HttpCom.ShareJifenUrl, map, false);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Network failures get no message.
            if (msg.what != 1) {
                return;
            }
            try {
                JSONObject jo = new JSONObject(msg.obj.toString());
                int code = jo.getInt("code");
                // Code 200 means success, and the points come from data.point. For example, a
                // point value of "5" puts 5 in the toast.
                if (code == 200) {
                    ToastUtil.showToast("分享成功，获得" + jo.getJSONObject("data").getString("point") + "积分");
                } else {
                    ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                }
            } catch (Exception e) {
                ToastUtil.showToast("分享积分领取失败");
            }
        }
    };
}
