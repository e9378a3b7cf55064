/*
 * Presents a bottom popup for confirming a redemption of shu units of item id. It dims the host
 * activity, shows the delivery address and count, and posts a buy request when duihuan is tapped.
 * The four-argument constructor fetches the default address and fills the address views from
 * handler; the five-argument one uses the caller's EventBusAddressBean and never fetches. DuiHuan
 * takes the address id from bean when present, else from addressBean, and vhandler closes the
 * popup or re-enables the button.
 */
package com.brisalia.guild.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AddressBean;
import com.brisalia.bean.EventBusAddressBean;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.activity.four.ShouHuoActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

public class PopupWindow_address extends PopupWindow {
	@BindView(R.id.address_wu)
	RelativeLayout addressWu;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.phone)
	TextView phone;
	@BindView(R.id.address)
	TextView address;
	@BindView(R.id.address_you)
	RelativeLayout addressYou;
	@BindView(R.id.cancel)
	TextView cancel;
	@BindView(R.id.wai)
	LinearLayout wai;
	@BindView(R.id.duihuan)
	TextView duihuan;
	@BindView(R.id.shuliang)
	TextView shuliang;
	@BindView(R.id.jifen)
	TextView jifen;
	private final Activity act;
	private View mMenuView;
	/**
	 * Quantity sent as num and shown with an x prefix, so 3 becomes "x3".
	 */
	private final int shu;
	private final String id; 
	private final String jf; 
	private UserInfo loginUser;
	/**
	 * Default address parsed from the get_default reply; stays null until handler receives one, or
	 * when the reply holds none.
	 */
	private AddressBean addressBean;
	/**
	 * Caller-supplied address; when non-null it takes priority over addressBean in DuiHuan.
	 */
	private EventBusAddressBean bean;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					addressBean=HttpUtils.DNSDefAddress(msg.obj.toString());
					if (addressBean!=null) {
						addressWu.setVisibility(View.GONE);
						addressYou.setVisibility(View.VISIBLE);
						name.setText(addressBean.name);
						phone.setText(addressBean.phone);
						address.setText(addressBean.shiqu+addressBean.address);
					}else {
						addressWu.setVisibility(View.VISIBLE);
						addressYou.setVisibility(View.GONE);
					}
					break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler vhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					if (HttpUtils.DNSBuyshop(msg.obj.toString())) {
						ToastUtil.showToast("兑换成功");
						dismiss();
					}else {
						dismiss();
					}
					break;
				case 2:
					duihuan.setEnabled(true);
					ToastUtil.showToast("网络异常");
					break;
			}
		}
	};

	@SuppressWarnings("deprecation")
	public PopupWindow_address(Activity context,String id,int shu,String jife) {
		super(context);
		this.act=context;
		this.id=id;
		this.shu=shu;
		this.jf=jife;
		WindowManager.LayoutParams  params = context.getWindow().getAttributes();
		params.alpha= 0.5f;
		context.getWindow().setAttributes(params);
		// Sent before the layout is inflated; the address views are filled only later, when
		// handler gets the reply.
		getAddress();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_popu_address, null);
		ButterKnife.bind(this, mMenuView);
		shuliang.setText("x"+shu);
		jifen.setText(jife);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true); 
		this.setAnimationStyle(R.style.AnimBottom); 
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
		this.setBackgroundDrawable(dw);
				// Every touch is consumed, but the popup closes only on a release above the top of
				// wai: with wai's top at 400 px, lifting at y 250 dismisses and lifting at y 500
				// does not.
				mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.wai).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	@SuppressWarnings("deprecation")
	public PopupWindow_address(Activity context,String id,int shu,String jife,EventBusAddressBean bean) {
		super(context);
		this.act=context;
		this.id=id;
		this.shu=shu;
		this.bean=bean;
		this.jf=jife;
		WindowManager.LayoutParams  params = context.getWindow().getAttributes();
		params.alpha= 0.5f;
		context.getWindow().setAttributes(params);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_popu_address, null);
		ButterKnife.bind(this, mMenuView);
		shuliang.setText("x"+shu);
		jifen.setText(jife);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true); 
		this.setAnimationStyle(R.style.AnimBottom); 
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.wai).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// Without a bean the empty-address block stays visible, and DuiHuan then falls back to
		// addressBean, which this constructor never fetches.
		if (bean!=null) {
			addressWu.setVisibility(View.GONE);
			addressYou.setVisibility(View.VISIBLE);
			name.setText(bean.name);
			phone.setText(bean.phone);
			address.setText(bean.shiqu+bean.address);
		}else {
			addressWu.setVisibility(View.VISIBLE);
			addressYou.setVisibility(View.GONE);
		}
	}
	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams  params = act.getWindow().getAttributes();
		params.alpha= 1.0f;
		act.getWindow().setAttributes(params);
	}
	@OnClick({R.id.address_wu,R.id.address_you,R.id.cancel,R.id.duihuan})
	public void onClick(View view) {
		// Both address blocks open ShouHuoActivity with type 1, whether or not an address is
		// shown.
		switch (view.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.duihuan:
			DuiHuan();
			break;
		case R.id.address_you:
			//收货地址
			Intent intent1=new Intent(act, ShouHuoActivity.class);
			intent1.putExtra("type", 1);
			act.startActivity(intent1);
			break;
		case R.id.address_wu:
			Intent intent=new Intent(act, ShouHuoActivity.class);
			intent.putExtra("type", 1);
			act.startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the buy request from id, the login token, shu and an address id. With neither bean
	 * nor addressBean set it only shows a toast and sends nothing.
	 */
	private void DuiHuan() {
		if (bean==null) {
			if (addressBean!=null) {
				HashMap<String, String> map = new HashMap<String, String>();
				loginUser= Utils.getLoginUser();
				map.put("good_id", id);
				map.put("token", loginUser.token);
				map.put("num", ""+shu);
				map.put("address_id", ""+addressBean.id);
				// Disabling the button before posting blocks repeat requests; only a what 2 reply
				// in vhandler enables it again.
				duihuan.setEnabled(false);
				HttpCom.POST(vhandler, "https://api.example/app.php/PointShop/buy", map,false);
			}else {
				ToastUtil.showToast("请添加收货地址");
			}
		}else {
			HashMap<String, String> map = new HashMap<String, String>();
			loginUser= Utils.getLoginUser();
			map.put("good_id", id);
			map.put("token", loginUser.token);
			map.put("num", ""+shu);
			map.put("address_id", ""+bean.AddressId);
			duihuan.setEnabled(false);
			HttpCom.POST(vhandler, "https://api.example/app.php/PointShop/buy", map,false);
		}
		
	}
	/**
	 * Posts the login token to get_default and leaves the reply to handler. Utils.getLoginUser
	 * must return a user, since its token is read directly.
	 */
	public void getAddress() {
		HashMap<String, String> map = new HashMap<String, String>();
		loginUser= Utils.getLoginUser();
		map.put("token", loginUser.token);
		HttpCom.POST(handler, "https://api.example/app.php/UserAddress/get_default", map, false);
	}

}
