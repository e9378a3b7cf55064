/*
 * Keeps one shared instance that finds title-bar views in the current activity by resource name
 * and fills them in. Callers set the activity with setContext first. After that, setTitle, setBack
 * and setShare look up the views named title, back and share in that activity on each call, then
 * change their text, visibility or click handling.
 */
package com.brisalia.guild.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

/**
 *         标题栏管理
 */
public class TitleManger {
	private static TitleManger titleBarManger;

	/**
	 * Each setContext call replaces this, so later calls act on the last activity set.
	 */
	private Activity context;
	private TextView wenzi;
	private View back;
	private View share;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static TitleManger getInsetance() {
		if (titleBarManger == null) {
			titleBarManger = new TitleManger();
		}
		return titleBarManger;
	}

	public void setContext(Activity con) {
		context = con;

	}

	public void setTitle(String title) {
		wenzi = (TextView) context.findViewById(findId(context, "title"));

		wenzi.setText(title);
	}

	public void setBack() {
		// The back view is shown only on demand; a click finishes the activity that it belongs to.
		final Activity activity = context;
		back = context.findViewById(findId(context, "back"));
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public void setShare() {
		share = context.findViewById(findId(context, "share"));
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Returns 0 when context is null or when no id with that name exists in the app's package.
	 */
	public int findId(Context context, String id) {
		int findId = 0;
		if (context != null) {
			Resources resources = context.getResources();
			findId = resources.getIdentifier(id, "id", context.getPackageName());
		}
		return findId;
	}
}
