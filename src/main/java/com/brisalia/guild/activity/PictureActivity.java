/*
 * Shows the single image whose address arrives in the intent extra url and closes the screen when
 * the image is tapped.
 */
package com.brisalia.guild.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brisalia.Tools.Utils;
import com.brisalia.guild.R;
import com.brisalia.guild.base.BaseActivity;

public class PictureActivity extends BaseActivity {
	private  ImageView vp_item;
	private ViewPager vp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_list_item);
		String url = getIntent().getStringExtra("url"); // 当前
		vp_item = (ImageView) findViewById(R.id.vp_item);
		Utils.Fill(vp_item,url);

		// Any tap on the image finishes the activity and returns to the previous screen.
		vp_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
