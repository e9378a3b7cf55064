/*
 * A JiFenHQAdapter built with huoqu set to false, so its rows use that mode of JiFenHolder.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

/**
 * 使用积分记录：商品名、数量、花掉的积分、时间
 */
public class JiFenSYAdapter extends JiFenHQAdapter {
    public JiFenSYAdapter(Activity activity) {
        super(activity, false);
    }
}
