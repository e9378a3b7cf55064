/*
 * Shows one gift's details and lets the logged-in user claim it. initView binds the layout, posts
 * a detail request for the gift id passed in the intent, and fills the customer-service QQ line
 * from a locally stored AboutUs row; handler then fills the views from the JSON reply. Tapping
 * duihuan posts a claim request whose reply goes to nnhandler, which shows the returned code in a
 * GiftDialog. Both handlers treat message what 1 as a reply whose obj text is the body and what 2
 * as a network failure.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.bean.GiftDetBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;
import com.brisalia.guild.view.GiftDialog;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class GiftDetActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.shuliang)
    TextView shuliang;
    @BindView(R.id.riqi)
    TextView riqi;
    @BindView(R.id.gift_cont)
    TextView giftCont;
    @BindView(R.id.shuming)
    TextView shuming;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.duihuan)
    TextView duihuan;
    /**
     * Gift id from the intent, read in initView and reused by the claim request in onClick.
     */
    private String id;

    @Override
    public void initView() {
        setContentView(R.layout.activity_giftdet);
        // Must precede every view access below, since the bound fields are null until this call.
        ButterKnife.bind(this);
        Utils.initActionBarPosition(GiftDetActivity.this, tou);
        back.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("id");
        UserInfo loginUser = Utils.getLoginUser();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gift_id", id);

        // The token is sent only when a user is logged in; without one the request carries gift_id
        // alone.
        if (loginUser != null) {
            params.put("token", loginUser.token);

        }
        HttpCom.POST(handler, "https://www.api-host.example/app.php/Gift/get_detail", params, false);
        DbManager db = DbUtils.getDB();
        try {
            // The AboutUs row with primary key 2 supplies the QQ number; if it is absent the qq
            // view keeps its layout text, and a database error is only printed.
            AboutUs aboutUs = db.findById(AboutUs.class, 2);

            if (aboutUs != null) {
                qq.setText("客服QQ："+aboutUs.kefuQQ);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there and may update views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Log.e("礼包详情json", msg.obj.toString());
                        Gson gson = new Gson();
                        GiftDetBean giftDetBean = gson.fromJson(msg.obj.toString(), GiftDetBean.class);
                        if (giftDetBean != null) {
                            // Only code 200 fills the views; any other code is turned into a
                            // message by ErrorCodeUtils, and a body that parses to null is
                            // silently ignored.
                            if (giftDetBean.getCode() == 200) {
                                GiftDetBean.DataBean data = giftDetBean.getData();
                                MCUtils.fillImage(icon, data.getIcon());
                                shuliang.setText("剩余数量：" + data.getNum());
                                // The two disabling checks run in order, so when num is 0 and
                                // user_status is also 0 the button ends up with the second text;
                                // either condition alone disables it.
                                if (data.getNum() == 0) {
                                    duihuan.setText("已领完");
                                    duihuan.setBackgroundResource(R.drawable.btn_queren_hui);
                                    duihuan.setEnabled(false);
                                }
                                if (data.getUser_status() == 0) {
                                    duihuan.setText("已领取");
                                    duihuan.setBackgroundResource(R.drawable.btn_queren_hui);
                                    duihuan.setEnabled(false);
                                }
                                // An end_time of "0" is shown as no expiry; any other value is
                                // formatted by MCUtils.getDataYMD.
                                if (data.getEnd_time().equals("0")) {
                                    riqi.setText("有效日期：" + "永久有效");
                                } else {
                                    riqi.setText("有效日期：" + MCUtils.getDataYMD(data.getEnd_time()));
                                }
                                String jieQu = Utils.getJieQu(data.getGiftbag_name());
                                title.setText(getIntent().getStringExtra("gamename") + "(" + jieQu + ")");
                                giftCont.setText(data.getDesribe());
                                shuming.setText(data.getDigest());
                            } else {
                                ToastUtil.showToast(ErrorCodeUtils.getErrorCode(giftDetBean.getCode()));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or filling, including a missing data object,
                        // is caught and shown as a generic toast.
                        Log.e("礼包详情异常", e.toString());
                        ToastUtil.showToast("数据异常");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler nnhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // DNSLingQu extracts the code from the claim reply; a null result shows
                    // nothing here.
                    String result = HttpUtils.DNSLingQu(msg.obj.toString());
                    if (result != null) {
                        GiftDialog giftDialog = new GiftDialog(GiftDetActivity.this, R.style.MillionDialogStyle);
                        giftDialog.setJihuoma(result);
                        giftDialog.show();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @OnClick({R.id.back, R.id.duihuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.duihuan:
                // Login is checked at click time; without a user no request is sent, only a toast.
                UserInfo loginUser = Utils.getLoginUser();
                if (loginUser == null) {
                    ToastUtil.showToast("请先登录");
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("token", loginUser.token);
                    params.put("gift_id", id);
                    HttpCom.POST(nnhandler, "https://www.api-host.example/app.php/Gift/get_novice", params, false);

                }
                break;
        }
    }
}
