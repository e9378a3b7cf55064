/*
 * Shows one form for both adding and editing a delivery address. initView fills the form when an
 * address is passed in. Saving posts the trimmed fields to the add or edit endpoint, and the
 * handler reads the reply and closes the screen once the save is confirmed.
 */
package com.brisalia.guild.activity.four;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AddressBean;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

/**
 * 添加收货地址；带 "key"（AddressBean，AddressHolder 的编辑）时改这条地址
 */
public class AddAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText name, phone, shiqu, address;
    private AddressBean bean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_address);
        Utils.initActionBarPosition(this, findViewById(R.id.tou));
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        shiqu = (EditText) findViewById(R.id.shiqu);
        address = (EditText) findViewById(R.id.address);
        // Null means add mode; the same value later decides the title, the endpoint and whether an
        // id is sent.
        bean = (AddressBean) getIntent().getSerializableExtra("key");
        ((TextView) findViewById(R.id.title)).setText(bean == null ? "添加收货地址" : "编辑收货地址");
        // Prefilled with the stored values, so saving without changes sends them back as they
        // were.
        if (bean != null) {
            name.setText(bean.name);
            phone.setText(bean.phone);
            shiqu.setText(bean.shiqu);
            address.setText(bean.address);
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.baocun).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        // Only back and save have this listener, so any click other than back is a save.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Utils.getLoginUser().token);
        map.put("name", name.getText().toString().trim());
        map.put("phone", phone.getText().toString().trim());
        map.put("city", shiqu.getText().toString().trim());
        map.put("address", address.getText().toString().trim());
        // An edit sends the existing address id along with the fields.
        if (bean != null) {
            map.put("id", "" + bean.id);
        }
        HttpCom.POST(handler, bean == null ? HttpCom.SaveAddressURL : HttpCom.BJAddressURL, map, false);
    }

    /**
     * 保存成功回到地址列表（它在 onResume 里重新读取）；失败时 DNSSaveAddress 已提示原因
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On what 1 the reply is checked by DNSSaveAddress and the screen closes only when it
            // returns true; what 2 shows a network error and keeps the form open.
            switch (msg.what) {
                case 1:
                    if (HttpUtils.DNSSaveAddress(msg.obj.toString())) {
                        ToastUtil.showToast("保存成功");
                        finish();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
            }
        }
    };
}
