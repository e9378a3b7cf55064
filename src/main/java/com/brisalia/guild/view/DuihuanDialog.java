/*
 * Confirms an exchange of points for goods. It shows the title, quantity and points passed to its
 * constructor, and on ok it posts a buy request for the logged-in user. The reply comes back
 * through vhandler, which either closes the dialog or re-enables ok so the user can try again.
 * Cancel only closes the dialog.
 */
package com.brisalia.guild.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class DuihuanDialog extends Dialog {
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.ok)
	TextView ok;
	@BindView(R.id.cancel)
	TextView cancel;
	@BindView(R.id.context)
	TextView context;
	@BindView(R.id.jifen)
	TextView jifen;
	private String name;
	private String neirong;
	private boolean niu = true;
	private String id;
	private int shu;
	private String jf;
	private String Title;
	private View.OnClickListener dianji;
	private View inflate;

	public DuihuanDialog(Context context) {
		super(context);
	}

	/**
	 * ID becomes the good_id parameter and Shu the num parameter of the buy request; Jf and title
	 * are only displayed.
	 */
	public DuihuanDialog(Context context, int themeResId,String ID,int Shu,String Jf,String title) {
		super(context, themeResId);
		id=ID;
		shu=Shu;
		jf=Jf;
		Title=title;
		inflate = LinearLayout.inflate(context, R.layout.dialog_duihuan,null);
	}

	protected DuihuanDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On KitKat and later, the status bar is made translucent for this window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(inflate);
		// Binding must come after setContentView, because the views are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
		// For Shu = 3 the label reads 兑换数量：3.
		context.setText("兑换数量："+shu);
		jifen.setText(jf);
		title.setText(Title);
	}

	public DuihuanDialog setTitle(String s) {
		name = s;
		return this;
	}

	public DuihuanDialog setContext(String s) {
		neirong = s;
		return this;
	}

	public DuihuanDialog setBool(boolean s) {
		niu = s;
		return this;
	}

	public DuihuanDialog setOkListener(View.OnClickListener onClickListener) {
		dianji = onClickListener;
		return this;
	}

	@OnClick({R.id.cancel, R.id.ok})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.ok:
			Log.e("json", "111");
			// The request is built from the constructor's id and quantity plus the login token.
			// loginUser is dereferenced, so a logged-in user is required when ok is tapped.
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			UserInfo loginUser = Utils.getLoginUser();
			Log.e("json", "111");
			paramsMap.put("good_id", id);
			paramsMap.put("token", loginUser.token);
			paramsMap.put("num", shu+"");
			Log.e("json", "111");
			// ok is disabled before the request goes out, so a second tap cannot send a duplicate
			// purchase; vhandler turns it back on only when the network fails.
			ok.setEnabled(false);
			HttpCom.POST(vhandler, "https://www.game-portal.example/app.php/PointShop/buy", paramsMap, false);
			Log.e("json", "111");
			// The caller's listener runs right after the request is sent, before any reply is
			// known.
			if (dianji != null) {
				dianji.onClick(view);
			}

			break;
		}
	}
	/**
	 * Receives the HTTP reply: on what == 1 the dialog closes whether or not the purchase succeeded;
	 * on what == 2 (no answer) ok is free again for another try.
	 */
	@SuppressLint("HandlerLeak")
	Handler vhandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
    				// HttpUtils.DNSBuyshop judges success from the reply text, and only success
    				// shows the toast.
    				if (HttpUtils.DNSBuyshop(msg.obj.toString())) {
						ToastUtil.showToast("兑换成功");
						dismiss();
					
    				}else{
    					dismiss();
    				}
                	
                    break;
                case 2:
                    ok.setEnabled(true);
                    ToastUtil.showToast("网络异常");
                    break;
                }
        };
};
}
