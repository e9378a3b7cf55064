/*
 * Pays for a recharge into one chosen game at a per-game discount. When the view is built, it
 * fills the account name and posts a request whose reply, through handler, fills linkAgeInfos. The
 * xuanze row then opens a LinkAgeWindow over that list. Picking a game stores game_id and posts a
 * second request whose reply, through zHandler, replaces discount and resets the amount fields. As
 * the user types an amount in qian, the jine and bangjin labels show amount × discount / 10. The
 * queren button validates the game, amount and payment box, then sends the typed amount with
 * game_id through ZFB or WX.
 */
package com.brisalia.guild.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mc.developmentkit.bean.GetPaidInfo;
import com.mc.developmentkit.bean.LinkAgeInfo;
import com.mc.developmentkit.callback.AliPayListener;
import com.mc.developmentkit.callback.LinkAgeListener;
import com.mc.developmentkit.pay.MCThirdPartyPay;
import com.mc.developmentkit.utils.ToastUtil;
import com.mc.developmentkit.views.LinkAgeWindow;
import com.brisalia.Tools.FileUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;

import http.HttpCom;
import http.HttpUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayZheKouFragment extends Fragment implements View.OnClickListener, AliPayListener {

    private TextView bili, jine, bangjin;
    private TextView queren;
    private CheckBox zfb, wx;
    private View xuanze;
    private EditText qian;
    private String game_id;
    /**
     * The discount is in tenths, where 10.0 means full price. It starts at 10.0 and is replaced
     * per game by zHandler, so until a game's reply arrives the labels just echo the typed amount.
     */
    private Double discount = 10.0;//折扣
    private TextView name, gamename;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_zhekou, null);
        initview(view);

        return view;
    }

    private void initview(View v) {

        name = v.findViewById(R.id.name);
        gamename = v.findViewById(R.id.gamename);
        bili = v.findViewById(R.id.bili);
        jine = v.findViewById(R.id.jine);
        bangjin = v.findViewById(R.id.bangjin);
        xuanze = v.findViewById(R.id.xuanze);
        qian = v.findViewById(R.id.qian);
        queren = v.findViewById(R.id.queren);
        zfb = v.findViewById(R.id.zfb);
        wx = v.findViewById(R.id.wx);
        xuanze.setOnClickListener(this);
        queren.setOnClickListener(this);

        // Checking one box unchecks the other, but unchecking never checks the other, so Pay also
        // guards against neither being checked.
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
        qian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();//金额
                // Example with discount 8.5: typing 200 gives 200 × 0.85 = 170.0, shown as 170.00元
                // and 170.00个. The pattern keeps two decimals, so 3 at full price shows 3.00.
                if (!string.equals("")) {//不为空的时候
                    Double integer = Double.valueOf(string);
                    Double i = integer * (discount / 10);
                    DecimalFormat df = new DecimalFormat("######0.00");
                    String format = df.format(i);
                    jine.setText(format + "元");
                    bangjin.setText(format + "个");
                } else {
                    jine.setText("");
                    bangjin.setText("");
                }
            }
        });

        // The request fires from initview, so the game list reloads each time the view is created.
        // Until its reply lands, linkAgeInfos stays null and XuanZe only shows a toast.
        UserInfo loginUser = Utils.getLoginUser();
        name.setText(loginUser.account);

        HashMap<String, String> map = new HashMap<>();
        map.put("version", "1");
        map.put("token", loginUser.token);
        HttpCom.POST(handler, "https://www.paysite.example/app.php/Game/get_user_recharge_game", map, false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.queren://确定
                Pay();
                break;
            case R.id.xuanze://选择
                XuanZe();
                break;
            default:
                break;
        }
    }

    private void XuanZe() {
        if (linkAgeInfos == null) {
            ToastUtil.showToast("当前无代充游戏");
        } else {
            // The window is built on first use and reused for later selections.
            if (linkAgeWindow == null)
                linkAgeWindow = new LinkAgeWindow(getActivity());
            // The popup is anchored on the xuanze row with that row's width; the chosen game comes
            // back through linkAgeListener.
            linkAgeWindow.showPop(xuanze.getWidth(), 500, xuanze, linkAgeInfos, linkAgeListener, false);
            linkAgeWindow.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * These hold the lazily built popup and the game list it shows. The list stays null until
     * handler receives a message with what 1.
     */
    private LinkAgeWindow linkAgeWindow;
    private List<LinkAgeInfo> linkAgeInfos;

    private void Pay() {
        String trim = qian.getText().toString();
        String ktgame = gamename.getText().toString();//游戏名称
        // A game counts as selected only once gamename no longer shows the prompt text;
        // checkedResult replaces that text with the chosen name.
        if (ktgame.equals("请选择充值游戏")) {
            ToastUtil.showToast("请选择充值游戏");
        } else if (trim.equals("")) {
            ToastUtil.showToast("请输入充值金额");
        } else if (!zfb.isChecked() && !wx.isChecked()) {
            ToastUtil.showToast("请选择一种支付方式");
        } else {
            UserInfo loginUser = Utils.getLoginUser();//获得用户数据
            FileUtil fileUtil = new FileUtil();
            String tuiguang = fileUtil.getPromoteId();//推广ID

            GetPaidInfo payInfo = new GetPaidInfo();//接口参数
            // The undiscounted amount typed in qian is what gets sent, together with good_type 2
            // and the game_id chosen in the popup.
            payInfo.pay_amount = trim;//支付金额
            payInfo.good_type = 2;//商品类型
            payInfo.user_sign = loginUser.token;//用户标识
            payInfo.promote_id = tuiguang;//推广ID
            payInfo.game_id = game_id;//游戏ID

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
    public boolean jin(String jine1) {
        // Only the first character is examined, so "9" passes and "0.9" fails.
        boolean is = false;

        String substring = jine1.substring(0, 1);
        int a = Integer.parseInt(substring);
        if (a >= 1) {
            is = true;
        }

        return is;
    }


    private void WX(GetPaidInfo payInfo) {
        try {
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
        // The Alipay result string is only logged.
        Log.e("支付宝返回", s);
    }

    LinkAgeListener linkAgeListener = new LinkAgeListener() {
        @Override
        public void checkedResult(String gameName, int id) {
            // game_id is stored as a string because Pay copies it straight into
            // GetPaidInfo.game_id.
            game_id = id + "";

            gamename.setText(gameName);
            gamename.setTextColor(getResources().getColor(R.color.zi_hui));

            HashMap<String, String> map = new HashMap<>();
            map.put("game_id", id + "");
            Log.e("获取折扣信息", map.toString());
            // The discount reply goes to zHandler. Until it arrives, the previous game's discount
            // still drives the labels.
            HttpCom.POST(zHandler, "https://www.paysite.example/app.php/Game/get_game_recharge_discount", map, false);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler zHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A parsed discount of 0 is treated as no discount, and the else branch falls
                    // back to 10.0, which is full price.
                    discount = HttpUtils.DNSDiscount(msg.obj.toString());
                    if (discount != 0) {
                        // The fields are cleared so that no amount computed at the old rate stays
                        // visible.
                        jine.setText("");
                        qian.setText("");
                        bangjin.setText("");
                        String s = msg.obj.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The label shows the raw data field of the reply followed by 折, for
                            // example data 8.5 shows 8.5折. Meanwhile discount holds the parsed
                            // value used in calculations.
                            String optString = jsonObject.optString("data");

                            bili.setText(optString + "折");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bili.setText("10.0" + "折");
                        discount = 10.0;//折扣为0时重置为10
                        qian.setText("");
                        bangjin.setText("");
                    }

                    break;

                case 2:
                    // zHandler treats what 2 as a network failure and leaves discount unchanged.
                    ToastUtil.showToast("网络异常");
                    break;

                default:
                    break;
            }
        }
    };

    /*
     * 获得可充值的游戏列表
     * */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what 1 sets the list; any other message is ignored, so a failed request
                    // leaves linkAgeInfos as it was.
                    linkAgeInfos = HttpUtils.DNSGameCanPay(msg.obj.toString());
                    break;

                default:
                    break;
            }
        }
    };

}
