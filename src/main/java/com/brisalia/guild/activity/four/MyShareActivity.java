/*
 * Shows the invite-friends screen: the share rule text with "5%" highlighted, the user's invite
 * count and reward coins, and buttons to list invitees or share the app. initView binds the views
 * and styles the rule text. When a user is logged in, it also posts the token to the invite-info
 * endpoint. handler fills pingtaibi and haoyou from that reply, or with 0 on a non-200 code, on a
 * parse error or on message 2. Tapping yaoqing posts to the about-us endpoint, and bhandler turns
 * that reply into a ShareInfo and opens ShareAppActivity; a logged-out user tapping haoyou or
 * yaoqing goes to LoginActivity instead.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpannableStringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.bean.AboutUsBean;
import com.brisalia.bean.ShareInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请好友
 */
public class MyShareActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)

    ImageView tou;
    @BindView(R.id.back)

    RelativeLayout back;
    @BindView(R.id.title)

    TextView title;
    @BindView(R.id.pingtaibi)

    TextView pingtaibi;
    @BindView(R.id.haoyou)

    TextView haoyou;
    @BindView(R.id.guize)

    TextView guize;
    @BindView(R.id.yaoqing)

    TextView yaoqing;
    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks each view up in
        // the inflated layout.
        setContentView(R.layout.activity_myhomeyao);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);
        title.setText("邀请好友");
        back.setVisibility(View.VISIBLE);
        WenZi();
        // With no logged-in user the counts are never requested, so pingtaibi and haoyou keep the
        // text the layout gives them.
        if(Utils.getLoginUser() != null) initdata();
    }

    /**
     * Colours the first "5%" in HttpCom.fenxiang red and scales it to 1.3 times the surrounding
     * size. For example, for "Earn 5% back", indexOf gives 5, so the spans cover indices 5 to 7,
     * exactly "5%". SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
     */
    private void WenZi() {
        int begincol = HttpCom.fenxiang.indexOf("5%");
        int endcol = begincol + "5%".length();
         SpannableStringBuilder style=new SpannableStringBuilder(HttpCom.fenxiang);
        style.setSpan(new ForegroundColorSpan(Color.RED),begincol, endcol, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(1.3f),begincol, endcol, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        guize.setText(style);
    }

    /**
     * Sends only the login token, so the reply holds this user's invite figures; handler below
     * reads it.
     */
    private void initdata() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        HttpCom.POST(handler, "https://www.guild-app.example/app.php/Share/get_user_invite_info", map, false);

    }


    /**
     * One method serves all three views and picks the action by view id. Login is checked at tap
     * time, so a user who logs in after opening the screen goes straight through.
     */
    @OnClick({R.id.back, R.id.haoyou, R.id.yaoqing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.haoyou:
                if (Utils.getLoginUser() == null) startActivity(new Intent(MyShareActivity.this, LoginActivity.class));
                else startActivity(new Intent(MyShareActivity.this, MyInvitationActivity.class));
                break;
            case R.id.yaoqing:
                if (Utils.getLoginUser() == null) startActivity(new Intent(MyShareActivity.this, LoginActivity.class));
                else Share();
                break;
        }
    }

    /**
     * Sends no parameters; bhandler builds the share content from the about-us reply.
     */
    private void Share() {
        HttpCom.POST(bhandler, "https://www.guild-app.example/app.php/Base/about_us", null, false);
    }

    /**
     * Both are replaced on every about-us reply that bhandler receives.
     */
    private AboutUsBean aboutUsBean;
    private AboutUs about;
    private  final String TAG = MyShareActivity.class.getSimpleName() ;
    /**
     * Handles only message what 1; any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler bhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Log.e(TAG,"关于我们返回的数据"+msg.obj.toString());
                        // Any exception from here on, such as a malformed body or a missing data
                        // object, goes to the catch below, which shows a toast instead of opening
                        // the share screen.
                        aboutUsBean = new Gson().fromJson(msg.obj.toString(), AboutUsBean.class);
                        about = new AboutUs();
                        if (aboutUsBean.getCode() == 200) {
                            about.iconUrl = aboutUsBean.getData().getAbout_ico();
                            about.appname =aboutUsBean.getData().getApp_name() ;
                            about.gongzhonghao = aboutUsBean.getData().getWeixin();
                            about.guanwang = aboutUsBean.getData().getNetwork() ;
                            about.kefuQQ = aboutUsBean.getData().getQq();
                            about.wanjiaqun = aboutUsBean.getData().getQq_group();
                            about.wanjiaqunkey = aboutUsBean.getData().getQq_group_key();
                            about.version_name =aboutUsBean.getData().getVersion_name() ;
                            about.version_hao = aboutUsBean.getData().getVersion();
                            about.versionUrl= aboutUsBean.getData().getApp_download();
                            // The share card takes its logo from the about icon, its link from the
                            // network field and its title from the app name.
                            ShareInfo shareInfo = new ShareInfo() ;
                            shareInfo.logoUrl= about.iconUrl;
                            shareInfo.shareUrl = about.guanwang ;
                            shareInfo.text  = about.appmsg  ;
                            shareInfo.title = about.appname;
                            Intent mIntent = new Intent(MyShareActivity.this, ShareAppActivity.class);
                            Bundle mBundle = new Bundle();
                            // ShareInfo travels as a Serializable extra under the key "shareInfo",
                            // together with an int extra "name" set to 1.
                            mBundle.putSerializable("shareInfo", shareInfo);
                            mIntent.putExtras(mBundle);
                            mIntent.putExtra("name", 1);
                            startActivity(mIntent);

                        } else {
                            // ErrorCodeUtils maps the non-200 code to a message, which is shown as
                            // a short toast.
                            ToastUtils.showShortToast(ErrorCodeUtils.getErrorCode(aboutUsBean.getCode()));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "请求关于我们异常：" + e.toString());
                        ToastUtil.showToast("数据异常");
                    }

                    break;

            }
        }
    };

    /**
     * Message what 1 carries the invite-info body; what 2 resets both counts to 0.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("用户分享json", msg.obj.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // getInt throws JSONException when code is missing or not numeric, so such
                        // replies also end in the catch with zeros.
                        int status = jsonObject.getInt("code");
                        if (status == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String invite_num = data.getString("invite_num");
                            String award_coin = data.getString("award_coin");

                            pingtaibi.setText(award_coin + "");
                            // LinkMovementMethod lets haoyou handle touches on link spans. The
                            // count is underlined to look tappable, and the tap itself goes to
                            // onClick through the haoyou binding.
                            haoyou.setMovementMethod(LinkMovementMethod.getInstance());
                            SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(invite_num).setUnderline().create();//带下划线
                            haoyou.setText(spannableStringBuilder);
                        } else {

                            // The error message is used only for the log; both counts still show
                            // 0.
                            String return_code = ErrorCodeUtils.getErrorCode(status);
                            Log.e("用户分享返回码", return_code);
                            pingtaibi.setText(0 + "");
                            haoyou.setMovementMethod(LinkMovementMethod.getInstance());
                            SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(0 + "").setUnderline().create();//带下划线
                            haoyou.setText(spannableStringBuilder);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析用户分享出错", e.toString());
                        // After a parse failure the counts show as plain zeros, without the
                        // underline the non-200 branch gives haoyou.
                        pingtaibi.setText(0 + "");
                        haoyou.setText(0 + "");
                    }
                    break;
                case 2:
                    pingtaibi.setText(0 + "");
                    haoyou.setText(0 + "");
                    break;
            }

        }
    };


}
