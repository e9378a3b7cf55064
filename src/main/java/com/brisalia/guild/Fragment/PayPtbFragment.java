/*
 * Lets the logged-in user top up ptb. It shows the account, mirrors the typed whole-number amount
 * into the ptb field as the user types, and on the queren button validates the amount and payment
 * choice before handing a GetPaidInfo to MCThirdPartyPay. The zfb and wx boxes work as a pair
 * where checking one unchecks the other, and zfb starts checked. Pay picks the ZFB or WX route
 * from whichever box is checked. Only the Alipay route reports back, through zfbPayResult, because
 * this fragment passes itself as the AliPayListener.
 */
package com.brisalia.guild.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.developmentkit.bean.GetPaidInfo;
import com.mc.developmentkit.callback.AliPayListener;
import com.mc.developmentkit.pay.MCThirdPartyPay;
import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.FileUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.view.ChuliDialog;

/*
* 平台币充值
* */
public class PayPtbFragment extends Fragment implements View.OnClickListener,AliPayListener {

    private TextView zhanghu,ptb,queren;
    private EditText jine;
    private CheckBox zfb,wx;
    private ChuliDialog chuliDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_ptb, null);
        initview(view);

        // The account label is filled once per view creation from the current login user.
        UserInfo userInfo = Utils.getLoginUser();
        zhanghu.setText(userInfo.account);
        return view;
    }

    private void initview(View v) {
        zhanghu = v.findViewById(R.id.zhanghu);
        jine = v.findViewById(R.id.jine);
        ptb = v.findViewById(R.id.ptb);
        queren = v.findViewById(R.id.queren);
        zfb = v.findViewById(R.id.zfb);
        wx = v.findViewById(R.id.wx);
        queren.setOnClickListener(this);

        // This default is set before the listeners are attached. Unchecking a box never checks the
        // other, so both can end up unchecked, which Pay rejects.
        zfb.setChecked(true);
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) wx.setChecked(false);
            }
        });
        wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) zfb.setChecked(false);
            }
        });

        jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The rate is 1:1, so typing 250 shows 250 in ptb. Typing 0 clears ptb. Text
                    // that does not parse as an int (empty, non-digits, or beyond int range such
                    // as 3000000000) lands in the catch and also clears ptb.
                    int in = Integer.parseInt(editable.toString());
                    if(in != 0){
                        ptb.setText(""+ in * 1);
                    }else {
                        ptb.setText("");
                    }
                } catch (Exception e) {
                    Log.e("afterTextChanged异常", e.toString());
                    ptb.setText("");
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.queren://确定
                Pay();
                break;

            default:
                break;
        }
    }

    private void Pay() {
        // Checks stop at the first failure, in this order: empty amount, then leading digit via
        // jin, then payment choice.
        String jine1 = jine.getText().toString();//充值金额
        if (jine1.equals("")) {
            ToastUtil.showToast("请输入充值金额");
        }else if(!jin(jine1)){
            ToastUtil.showToast("充值金额不正确");
        }else if (!zfb.isChecked() && !wx.isChecked()) {
            ToastUtil.showToast("请选择一种支付方式");
        } else {
            UserInfo loginUser = Utils.getLoginUser();//获得用户数据
            FileUtil fileUtil = new FileUtil();
            String tuiguang = fileUtil.getPromoteId();//推广ID

            GetPaidInfo payInfo = new GetPaidInfo();//接口参数
            payInfo.pay_amount = jine1;//支付金额
            // PayZheKouFragment sends 2 in this same field for its game recharge.
            payInfo.good_type = 1;//商品类型
            payInfo.user_sign = loginUser.token;//用户标识
            payInfo.promote_id = tuiguang;//推广ID

            // zfb is tested first; the exclusion listeners leave at most one box checked after a
            // user check.
            if (zfb.isChecked()) {//点击支付宝
                payInfo.payType = "1";
                ZFB(payInfo);
            } else if (wx.isChecked()) {//微信
                payInfo.payType = "2";
                WX(payInfo);
            }

        }
    }

    /**
     * 判断第一位数 大于等于1
     */
    public boolean jin(String jine1){
        // Only the first character is examined, so "50" and "5.5" pass, while "05" and "0.5" fail
        // because their leading digit is 0.
        boolean is = false;

        String substring = jine1.substring(0, 1);
        int a = Integer.parseInt(substring);
        if (a>=1) {
            is = true;
        }

        return is;
    }

    private void WX(GetPaidInfo payInfo) {
        try {
            // Any exception raised while starting the WeChat payment becomes a toast. No result
            // listener is passed on this route.
            MCThirdPartyPay.getInstance().wx2wftPay(getActivity(), "https://www.paysite.example/app.php/Pay/recharge", payInfo,"YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            ToastUtil.showToast("微信支付失败:支付参数异常");
        }
    }

    private void ZFB(GetPaidInfo payInfo) {
        try {
            // Passing this routes the Alipay outcome to zfbPayResult.
            MCThirdPartyPay.getInstance().aliPay(getActivity(), "https://www.paysite.example/app.php/Pay/recharge", payInfo, this);
        } catch (Exception e) {
            ToastUtil.showToast("支付宝支付失败:支付参数异常");
        }
    }

    @Override
    public void zfbPayResult(String s) {
        // The Alipay result string is only logged; the screen does not change on success or
        // failure.
        Log.e("支付宝返回", s);
    }

}
