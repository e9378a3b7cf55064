/*
 * Shows a confirmation with a title, an optional message and a caller-supplied ok action, all
 * configured by chained setters before show. onCreate copies the stored values into the bound
 * views once, so setter calls made after the dialog is created have no visible effect. Cancel only
 * dismisses, and ok does only what the supplied listener does.
 */
package com.brisalia.guild.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.guild.R;

public class MillionDialog extends Dialog {
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.ok)
	TextView ok;
	@BindView(R.id.cancel)
	TextView cancel;
	@BindView(R.id.context)
	TextView context;
	private String name;
	private String neirong;
	/**
	 * Defaults to true, so the message shows unless setBool(false) is called.
	 */
	private boolean niu = true;
	private View.OnClickListener dianji;
	private View inflate;

	public MillionDialog(Context context) {
		super(context);
	}

	/**
	 * Only this constructor inflates the layout that onCreate sets as content.
	 */
	public MillionDialog(Context context, int themeResId) {
		super(context, themeResId);
		inflate = LinearLayout.inflate(context, R.layout.dialog_million,null);
	}

	protected MillionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(inflate);
		ButterKnife.bind(this);
		title.setText(name);
		if (niu) {
			context.setText(neirong);
		} else {
			// GONE also frees the message's space in the layout, unlike INVISIBLE.
			context.setVisibility(View.GONE);
		}
		// With no listener set, this passes null, and tapping ok does nothing.
		ok.setOnClickListener(dianji);
	}

	public MillionDialog setTitle(String s) {
		name = s;
		return this;
	}

	public MillionDialog setContext(String s) {
		neirong = s;
		return this;
	}

	public MillionDialog setBool(boolean s) {
		niu = s;
		return this;
	}

	public MillionDialog setOkListener(View.OnClickListener onClickListener) {
		dianji = onClickListener;
		return this;
	}

	@OnClick(R.id.cancel)
	public void onClick() {
		dismiss();
	}
}
