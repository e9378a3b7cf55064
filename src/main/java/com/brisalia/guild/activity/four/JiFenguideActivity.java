/*
 * Loads the points-guide rules and shows them as one block of text in guize. initView posts an
 * empty parameter map to HttpCom.JFZNURL. handler reads the JSON reply and toasts the mapped error
 * for any code other than 200. Otherwise it joins each item's name and content into a single
 * string and sets it on guize.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分指南：怎样获得积分（Point/point_guide 的规则，一条一段）
 */
public class JiFenguideActivity extends BaseFragmentActivity {
    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.guize)
    TextView guize;

    @Override
    public void initView() {
        setContentView(R.layout.activity_jifen_guide);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        title.setText("积分指南");
        // No parameters are sent with this request.
        HttpCom.POST(handler, HttpCom.JFZNURL, new HashMap<String, String>(), false);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        int code = jo.getInt("code");
                        // A non-200 code returns before data is read, so guize keeps whatever it
                        // showed before.
                        if (code != 200) {
                            ToastUtil.showToast(ErrorCodeUtils.getErrorCode(code));
                            return;
                        }
                        JSONArray array = jo.getJSONArray("data");
                        StringBuilder text = new StringBuilder();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject rule = array.getJSONObject(i);
                            // Each rule becomes its name, a newline, then its content, and every
                            // rule except the first is preceded by a blank line. For example,
                            // rules A/x and B/y give "A\nx\n\nB\ny".
                            text.append(i > 0 ? "\n\n" : "").append(rule.getString("name")).append("\n").append(rule.getString("content"));
                        }
                        guize.setText(text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
