/*
 * Lets the logged-in user submit a real name and ID number for verification, or shows the saved
 * ones instead. initView reads the user's token and status; for status 2 or 3 the inputs and
 * button are hidden, and the stored name and a masked ID are shown in text views. Otherwise the
 * confirm button runs Verification, which checks the inputs in order and posts them with the
 * token. mHandler then closes the screen when the parsed response reports success, or shows a
 * network-error toast when the request fails.
 */
package com.brisalia.guild.activity.four;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseFragmentActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class RenZhengActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView toubu;
    private EditText etName;
    private EditText etIdCard;
    private TextView tvName;
    private TextView tvIdCard;
    private TextView btnOk;//实名认证
    private String idCard;//身份证号
    private String realName;//真实姓名
    private String token;//token
    private RelativeLayout back;
    private TextView tvHInt;

    /**
     * Receives the POST result: what 1 carries the response text in obj, and what 2 means the
     * request failed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The screen closes only on a success result; on any other result it stays
                    // open for another try.
                    boolean sucess = HttpUtils.DNSYanZheng(msg.obj.toString());
                    if (sucess) {
                        finish();
                    }
                    break;
                case 2:
                    ToastUtil.showToast("网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_ren_zheng);
        //绑定控件
        ButterKnife.bind(this);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        toubu = (ImageView) findViewById(R.id.toubu);
        btnOk = (TextView) findViewById(R.id.ok);
        tvHInt= (TextView) findViewById(R.id.tvHint);
        btnOk.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_name);
        etIdCard = (EditText) findViewById(R.id.et_idcard);
        tvName= (TextView) findViewById(R.id.tvName);
        tvIdCard= (TextView) findViewById(R.id.tvIdCard);
        //适配顶部
        Utils.initActionBarPosition(this, toubu);
        //获取token
        UserInfo info=Utils.getLoginUser();
        // Sent later as the token parameter of the verification request.
        token = info.token;
        if (info.age_status==2||info.age_status==3){
            btnOk.setVisibility(View.INVISIBLE);
            etName.setVisibility(View.GONE);
            etIdCard.setVisibility(View.GONE);
            tvHInt.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvIdCard.setVisibility(View.VISIBLE);
            tvName.setText(info.real_name);
            // Keeps the first 3 characters and everything from index 11, with eight asterisks
            // between; for an 18-character ID this hides characters 3 to 10 and keeps the last 7,
            // so the length stays 18.
            tvIdCard.setText(info.idcard.substring(0,3)+"********"+info.idcard.substring(11));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                Verification();
                break;
        }
    }

    /**
     * 点击验证
     */
    private void Verification() {
        // Checks run in a fixed order and only the first failing one shows a toast: empty name,
        // name not all Chinese characters, empty ID, then an ID matching neither the 15-digit nor
        // the 18-digit pattern.
        if (EmptyUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast("请输入姓名");
        } else if (!RegexUtils.isZh(etName.getText().toString())) {
            ToastUtil.showToast("姓名格式有误");
        } else if (EmptyUtils.isEmpty(etIdCard.getText().toString())) {
            ToastUtil.showToast("请输入身份证号");
        } else if (!RegexUtils.isIDCard15(etIdCard.getText().toString()) && !RegexUtils.isIDCard18(etIdCard.getText().toString())) {
            ToastUtil.showToast("身份证号码格式有误");
        } else {
            idCard = etIdCard.getText().toString();
            realName = etName.getText().toString();
            Map<String, String> map = new HashMap<>();
            map.put("idcard", idCard);
            map.put("real_name", realName);
            map.put("token", token);
            // Sent only when every check passed; the result arrives in mHandler.
            HttpCom.POST(mHandler, "https://www.gamehub.example/app.php/User/idcard_change", map, false);
        }
    }

}
