/*
 * Shows a full-width popup that dims its host activity to half opacity while open and restores
 * full opacity on dismiss. The three option views report taps to the caller's listener, while the
 * cha view and any touch on the content close the popup.
 */
package com.brisalia.guild.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.guild.R;

public class PopupWindow_ShaiXuan extends PopupWindow {
	@BindView(R.id.cha)
	 ImageView cha;
	@BindView(R.id.quanbu)
	 public TextView quanbu;
	@BindView(R.id.shop)
	 public TextView shop;
	@BindView(R.id.ptb)
	 public TextView ptb;
	/**
	 * Host activity whose window alpha is lowered in the constructor and restored in dismiss.
	 */
	private final Activity act;
	private View mMenuView;
	
	@SuppressWarnings("deprecation")
	public PopupWindow_ShaiXuan(Activity context,View.OnClickListener itemsOnClick) {
		super(context);
		act=context;
		WindowManager.LayoutParams  params = context.getWindow().getAttributes();
		params.alpha= 0.5f;
		context.getWindow().setAttributes(params);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.popupwindow_shuaxuan, null);
		// Binding runs before the listeners below, so the listener set on cha here replaces the
		// one the generated binding attached.
		ButterKnife.bind(this, mMenuView);
		cha.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		quanbu.setOnClickListener(itemsOnClick);
		shop.setOnClickListener(itemsOnClick);
		ptb.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true); 
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
		this.setBackgroundDrawable(dw);
		// any touch on the popup closes it
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.popo).getTop();
				int y = (int) event.getY();
				dismiss();
				return true;
			}
		});
	}
	@Override
	public void dismiss() {
		super.dismiss();
		WindowManager.LayoutParams  params = act.getWindow().getAttributes();
		params.alpha= 1.0f;
		act.getWindow().setAttributes(params);
	}
	@OnClick(R.id.cha)
	public void onClick() {
	}

}
