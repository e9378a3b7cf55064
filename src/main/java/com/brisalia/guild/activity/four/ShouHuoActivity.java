/*
 * Shows the logged-in user's list of addresses and links to a screen for adding one. initView
 * binds the views and builds the list adapter, whose boolean flag comes from the intent's "type"
 * extra. onResume posts the user's token to the address-list endpoint with the handler as
 * callback, so the list reloads every time the screen comes back to the front, including after
 * AddAddressActivity closes. The handler runs on the main thread and turns the reply into either a
 * filled list or an error panel.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AddressBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.adapter.AddresAdapter;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShouHuoActivity extends BaseFragmentActivity {

    @BindView(R.id.tou)
    ImageView tou;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tianjia)
    TextView tianjia;
    private UserInfo loginUser;
    @BindView(R.id.dizhi_list)
    ListView dizhiList;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    private AddresAdapter addresAdapter;
    /**
     * Set from the intent extra "type", or 0 when it is missing. Only the value 1 makes the
     * adapter's flag true.
     */
    private int type = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        Utils.initActionBarPosition(this, tou);
        type = getIntent().getIntExtra("type", 0);


        if (type == 1) {
            addresAdapter = new AddresAdapter(ShouHuoActivity.this,true);
        }else{
            addresAdapter = new AddresAdapter(ShouHuoActivity.this,false);
        }

        dizhiList.setAdapter(addresAdapter);
    }

    /**
     * Treats what 1 as a reply with the response text in obj and what 2 as a failed request; other
     * values are ignored. It uses addresAdapter, so initView must already have run.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<AddressBean> addressBeen = HttpUtils.DNSAddress(msg.obj.toString());
                    // A null parse result shows the error panel. An empty but non-null list still
                    // shows the list view, just with no rows.
                    if (addressBeen != null) {
                        errorLayout.setVisibility(View.GONE);
                        dizhiList.setVisibility(View.VISIBLE);
                        addresAdapter.setList(addressBeen);
                    }else{
                        errorLayout.setVisibility(View.VISIBLE);
                        dizhiList.setVisibility(View.GONE);
                        errorText.setText("尚未添加收货地址");
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;

            }
        }
    };

    /**
     * Reads the login user on every call instead of caching it, so each request sends the current
     * token.
     */
    public void initdata() {
        loginUser = Utils.getLoginUser();
        Map<String, String> pramas = new HashMap<>();
        pramas.put("token", loginUser.token);
        HttpCom.POST(handler, "https://www.gamehall.example/app.php/UserAddress/get_lists", pramas, false);
    }

    /**
     * Both ids share this method. Back closes the screen, and tianjia opens AddAddressActivity,
     * whose new address appears when onResume reloads the list.
     */
    @OnClick({R.id.back, R.id.tianjia})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tianjia:
                startActivity(new Intent(ShouHuoActivity.this, AddAddressActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initdata();
    }
}
