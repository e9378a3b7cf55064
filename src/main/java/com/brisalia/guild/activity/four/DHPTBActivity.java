/*
 * A screen where the user types an amount into shuliang, sees that amount times 100 in xhjifen,
 * and submits it to the server with the login token. initView binds the views, and every onResume
 * re-fetches the user record to show its jifen value. The submit reply arrives on vhandler. Code
 * 200 clears the input, re-fetches user info and opens MyDHJLActivity; any other code is turned
 * into a message by ErrorCodeUtils and shown as a toast.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DHPTBActivity extends BaseFragmentActivity {


    @BindView(R.id.tou)
    ImageView tou;


    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.shuliang)
    EditText shuliang;
    @BindView(R.id.xhjifen)
    TextView xhjifen;
    @BindView(R.id.duihuan)
    TextView duihuan;
    @BindView(R.id.bili)
    TextView bili;
    @BindView(R.id.back)
    RelativeLayout back;

    @Override
    public void initView() {
        // setContentView must run before ButterKnife.bind, since the binding looks the views up in
        // the inflated layout.
        setContentView(R.layout.activity_dhptb);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this,tou);


        shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Traced: typing 3 shows 300; typing 0 alone clears the field and shows a toast;
                // 05 parses to 5 and shows 500, because only the exact text 0 is caught.
                String s1 = s.toString();
                if (s1!=null&&!s1.equals("")){
                    if (s1.equals("0")){
                        // Clearing the text fires this watcher again with an empty string, which
                        // takes the else branch below and blanks xhjifen.
                        shuliang.setText("");
                        ToastUtil.showToast("不能以0开头");
                    }else {
                        xhjifen.setText(""+Integer.valueOf(s1)*100);
                    }

                }else {
                    xhjifen.setText("");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first start, so jifen also refreshes on return from
        // another screen, such as the one opened after a successful submit.
        getUserInfo();
    }

    @OnClick({R.id.back, R.id.duihuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;


            case R.id.duihuan:
                // The raw field text is sent as num; it is not parsed or checked here.
                String s = shuliang.getText().toString();
                HashMap<String, String> map = new HashMap<>();
                map.put("token", Utils.getLoginUser().token);
                map.put("num", s);
                HttpCom.POST(vhandler, "https://www.gamecenter.example/app.php/PointShop/point_convert_coin", map, false);
                break;
        }
    }

    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        HttpCom.POST(handler, "https://www.gamecenter.example/app.php/user/get_user_info", map, false);
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // what 1 carries the response body; if DNSUser returns null, jifen keeps its
                    // previous text.
                    UserInfo userInfo = HttpUtils.DNSUser(msg.obj.toString());
                    if (userInfo != null) {
                        jifen.setText(userInfo.jifen);
                    }
                    break;
            }
        };
    };


    @SuppressLint("HandlerLeak")
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //兑换结果
                    Log.e("兑换结果json", msg.obj.toString());
                    //解析兑换结果
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int code = jsonObject.getInt("code");
                        if (code==200){
                            ToastUtil.showToast("兑换成功");
                            // The input is cleared and user info is re-fetched so that jifen shows
                            // the server's updated value once that reply arrives on handler.
                            shuliang.setText("");
                            getUserInfo();
                            startActivity(new Intent(DHPTBActivity.this,MyDHJLActivity.class));
                        }else {
                            String return_code = ErrorCodeUtils.getErrorCode(code);
                            ToastUtil.showToast(return_code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析兑换结果异常",e.toString());
                    }
                    break;
                // what 2 is treated as a failed request and gets a short toast.
                case 2:
                    //请求失败
                    ToastUtils.showShortToast("网络错误");
                    break;
            }
        };
    };
}
