/*
 * Shows a platform-coin top-up order and pays it through one of two payment helpers, ZFBmessage or
 * WFTmessage, picked with two mutually exclusive checkboxes. The account, amount and coin count
 * come from the intent extras zhanghao, jine and jinbi. initdata fills the labels from them and
 * copies the label text into the fields passed to the helpers. Once a confirm press finds a
 * channel selected, canPay becomes false and the button turns gray, so later presses do nothing.
 */
package com.brisalia.guild.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brisalia.Tools.Utils;
import com.brisalia.guild.R;

public class PayActivity extends Activity implements View.OnClickListener {

	private CheckBox zhifubao;		//支付宝
	private CheckBox weixinzhifu;		//微信支付
	private TextView mingcheng;
	private TextView jieshao;
	private TextView zongjia;
	private View queren;
	private View zfb ;
	private View wx;
	private String zhanghao;
	private String jine ;
	private String shangpinName;
	private String shangpinDel;
	private String shangpinJai;
	private String jinbi;
	/**
	 * Cleared only after a Pay that found a channel selected; a press with none chosen leaves it
	 * true so the user can try again.
	 */
	private Boolean canPay = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		zhanghao=getIntent().getStringExtra("zhanghao");
		jine=getIntent().getStringExtra("jine");
		jinbi=getIntent().getStringExtra("jinbi");
		init();
		initdata();
	}

	private void init() {
		mingcheng= (TextView) findViewById(R.id.mc);
		jieshao= (TextView) findViewById(R.id.js);
		zongjia= (TextView) findViewById(R.id.zj);
		zfb= findViewById(R.id.popo);
		wx= findViewById(R.id.wowo);
		queren= findViewById(R.id.queren);
		zhifubao= (CheckBox) findViewById(R.id.zfb);
		weixinzhifu= (CheckBox) findViewById(R.id.wxzf);
	}

	private void initdata() {
		// Checking either box unchecks the other, so at most one stays selected; unchecking one
		// can leave both clear.
		zhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(isChecked){
					weixinzhifu.setChecked(false);
				}
			}
		});
		weixinzhifu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					zhifubao.setChecked(false);
				}

			}
		});

		mingcheng.setText("平台币充值");
		jieshao.setText(jinbi+"平台币");
		zongjia.setText(""+jine);
		// The product fields are read back from the labels, so they hold exactly the displayed
		// text.
		shangpinName = mingcheng.getText().toString();
		shangpinDel = jieshao.getText().toString();
		shangpinJai = zongjia.getText().toString();

		zfb.setOnClickListener(this);
		wx.setOnClickListener(this);
		queren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.queren:
				if(canPay){
					Pay();
				}
				break;
			// Tapping either row checks its own box and clears the other.
			case R.id.popo:
				zhifubao.setChecked(true);
				weixinzhifu.setChecked(false);
				break;
			case R.id.wowo:
				zhifubao.setChecked(false);
				weixinzhifu.setChecked(true);
				break;
			default:break;
		}
	}

	private void Pay() {
		if((!zhifubao.isChecked())&&(!weixinzhifu.isChecked())){
			Utils.TS("未选择支付方式");
		}else{
			// Both branches are tested, but the listeners keep at most one box checked, so at most
			// one helper runs.
			if(zhifubao.isChecked()){
				zfbPay();
			}
			if(weixinzhifu.isChecked()){
				weixinpay();
			}
			queren.setBackgroundColor(getResources().getColor(R.color.gray1));
			canPay = false;
		}
	}

	private void weixinpay() {
		// Requires non-null product text and a non-empty account; zhanghao must be non-null here
		// because equals is called on it.
		if((shangpinName!=null)&&(shangpinDel!=null)&&(shangpinJai!=null)&&(!zhanghao.equals(""))){
			WFTmessage wftmessage=new WFTmessage(this);
			wftmessage.weixinpay(shangpinName,shangpinDel,shangpinJai,jinbi,zhanghao);
		}else{
			Utils.TS("支付失败 代码：154");
		}
	}

	private void zfbPay() {
		// Same precondition as weixinpay, with the same failure toast.
		if((shangpinName!=null)&&(shangpinDel!=null)&&(shangpinJai!=null)&&(!zhanghao.equals(""))){
			ZFBmessage zfBmessage= new ZFBmessage(this);
			zfBmessage.pay(shangpinName,shangpinDel,shangpinJai,jinbi,zhanghao);
		}else{
			Utils.TS("支付失败 代码：154");
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.close_left_in, R.anim.close_left_out);
	}
}
