/*
 * Shows a two-button prompt whose cancel and ok actions the caller supplies at construction.
 * onCreate sets the inflated layout and attaches the two listeners to tv_cancle and tv_ok. The
 * dialog does not dismiss itself on either tap, so any closing is left to those listeners.
 */
package com.brisalia.guild.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalia.guild.R;

@SuppressWarnings("FieldCanBeLocal")
public class NetworkTypeDialog extends Dialog {


	private View.OnClickListener OK,QuXiao;
	private TextView tvCancle,tvOk;
	private View inflate;
	private Activity activity;

	/**
	 * Quxiao goes to the cancel button and Ok to the ok button, in that argument order.
	 */
	public NetworkTypeDialog(@NonNull Activity activity, int themeResId, View.OnClickListener Quxiao, View.OnClickListener Ok) {
		super(activity, themeResId);
		this.activity=activity;
		inflate = LinearLayout.inflate(activity, R.layout.dialog_network_type, null);
		OK=Ok;
		QuXiao=Quxiao;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(inflate);
		tvCancle= (TextView) findViewById(R.id.tv_cancle);
		tvCancle.setOnClickListener(QuXiao);
		tvOk= (TextView) findViewById(R.id.tv_ok);
		tvOk.setOnClickListener(OK);


	}

}
