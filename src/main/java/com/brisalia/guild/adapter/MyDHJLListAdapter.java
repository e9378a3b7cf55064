/*
 * A JiFenHQAdapter with huoqu set to false, so its rows match those of JiFenSYAdapter.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

/**
 * 我的兑换记录：与使用积分记录同样的条目
 */
public class MyDHJLListAdapter extends JiFenHQAdapter {
    public MyDHJLListAdapter(Activity activity) {
        super(activity, false);
    }
}
