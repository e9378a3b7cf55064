/*
 * Shows the app share text from the "shareInfo" extra. For a logged-in user it then asks
 * HttpCom.ShareURL for that user's own share info; if the reply parses, it replaces shareInfo and
 * redraws. Sending uses the text currently on screen, so it carries whichever share info was last
 * shown. The back view closes the screen, and a missing extra closes it at once.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.ShareInfo;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * 邀请好友页（MyShareActivity）的分享应用："shareInfo" 是应用的分享内容，"name" 同 ShareActivity（1 应用）。
 * 登录用户换成自己的邀请链接（HttpCom.ShareURL），好友经它注册即算作被邀请；再交给系统的分享。
 */
public class ShareAppActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_title)
    TextView shareTitle;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.share_send)
    TextView shareSend;
    private ShareInfo shareInfo;

    @Override
    public void initView() {
        setContentView(R.layout.activity_share_app);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        back.setVisibility(View.VISIBLE);
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        if (shareInfo == null) {
            ToastUtil.showToast("分享失败");
            finish();
            return;
        }
        int name = getIntent().getIntExtra("name", 1);
        title.setText(name == 2 ? "分享游戏" : name == 3 ? "分享资讯" : "分享应用");
        show();
        // Without a login, the extra's content is shared unchanged.
        UserInfo user = Utils.getLoginUser();
        if (user != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", user.token);
            HttpCom.POST(handler, HttpCom.ShareURL, map, false);
        }
    }

    private void show() {
        shareTitle.setText(shareInfo.title);
        // A null text is left out, so only the link shows; otherwise the text and link sit on
        // separate lines.
        shareText.setText((shareInfo.text == null ? "" : shareInfo.text + "\n") + shareInfo.shareUrl);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A failure or an unparsable reply keeps the content already shown.
            ShareInfo info = msg.what == 1 ? HttpUtils.DNSShare(msg.obj.toString()) : null;
            if (info != null) {
                shareInfo = info;
                show();
            }
        }
    };

    @OnClick({R.id.back, R.id.share_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_send:
                // Read from the view rather than from shareInfo, so the sent text matches what the
                // user saw.
                String text = shareText.getText().toString();
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, shareInfo.title);
                // Title first, then the displayed text and link.
                send.putExtra(Intent.EXTRA_TEXT, shareInfo.title + "\n" + text);
                startActivity(Intent.createChooser(send, "分享到"));
                break;
        }
    }
}
