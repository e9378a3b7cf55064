/*
 * Shows the details of one record whose id arrives as the "id" intent extra. initView posts that
 * id with the login token, and the handler parses the reply with Gson into DhBean and fills the
 * screen. A good_type of 1 shows the address block with name, phone, address and service_qq text
 * and hides the code block. A good_type of 2 does the reverse and shows the first entry of
 * good_key. fuzhi copies whatever jihuoma currently holds.
 */
package com.brisalia.guild.activity.four;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.ErrorCodeUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.DhBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;

import java.util.HashMap;

public class DHXQActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tou)
    ImageView tou;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.jihuoma)
    TextView jihuoma;
    @BindView(R.id.fuzhi)
    TextView fuzhi;
    @BindView(R.id.jihuo_layout)
    LinearLayout jihuoLayout;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.mingzi)
    TextView mingzi;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_you)
    RelativeLayout addressYou;

    @Override
    public void initView() {
        setContentView(R.layout.activity_dhxq);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);

        // A missing extra gives null, which HashMap stores as the id value.
        String id = getIntent().getStringExtra("id");
        title.setText("兑换详情");
        back.setVisibility(View.VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        map.put("id", id);

        HttpCom.POST(handler, "https://www.gamecenter.example/app.php/PointShop/get_buy_record_detail", map, false);


    }

    @OnClick({R.id.back, R.id.fuzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fuzhi:
                // Copies whatever jihuoma shows at that moment, which only a good_type 2 reply
                // sets.
                String s = jihuoma.getText().toString();
                ToastUtil.showToast("复制成功");
                Utils.copy(s);
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled; any other message leaves the screen unfilled.
            switch (msg.what) {
                case 1:

                    Log.e("兑换详情json", msg.obj.toString());
                    Gson gson = new Gson();
                    DhBean dhBean = gson.fromJson(msg.obj.toString(), DhBean.class);


                    if (dhBean != null) {
                        // A non-200 code is logged and shown to the user; the screen stays
                        // unfilled.
                        if (dhBean.getCode() != 200) {
                            String errorCode = ErrorCodeUtils.getErrorCode(dhBean.getCode());
                            Log.e("兑换返回码", errorCode);
                            ToastUtil.showToast(errorCode);
                            return;
                        }

                        // data is used without a null check, so a 200 reply must carry a data
                        // object.
                        DhBean.DataBean data = dhBean.getData();

                        name.setText(data.getGood_name());
                        MCUtils.fillImage(icon, data.getCover());
                        shuoming.setText(data.getGood_usage());

                        // good_type arrives as a string and must be a decimal integer, or valueOf
                        // throws. Traced: "2" picks the code branch, while a value other than 1 or
                        // 2 matches no case and leaves both blocks as the layout set them.
                        switch (Integer.valueOf(data.getGood_type())) {
                            case 1:
                                //非激活码
                                addressYou.setVisibility(View.VISIBLE);
                                jihuoLayout.setVisibility(View.GONE);
                                mingzi.setText(data.getUser_name());
                                name.setText(data.getGood_name());
                                phone.setText(data.getPhone());
                                address.setText(data.getAddress());
                                // The text is a fixed prefix followed by service_qq.
                                qq.setText("如有疑问请联系在线客服"+data.getService_qq());

                                break;
                            case 2:
                                //激活码
                                addressYou.setVisibility(View.GONE);
                                jihuoLayout.setVisibility(View.VISIBLE);
                                // Only the first key is shown, even when good_key holds several; a
                                // null or empty list leaves jihuoma unchanged and shows a toast
                                // instead.
                                if (data.getGood_key()!=null&&!data.getGood_key().isEmpty()){
                                    jihuoma.setText(data.getGood_key().get(0));
                                }else {
                                    ToastUtil.showToast("激活码为空");
                                }

                                break;
                        }
                    } else {
                        // Reached when Gson returns null for the body.
                        Log.e("dhBean为空", "");
                    }
                    break;
            }
        }
    };
}
