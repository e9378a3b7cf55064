/*
 * Gives the discount zone its own adapter type, with all its behavior unchanged from
 * DiscountListAdapter.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

/**
 * 折扣专区（DiscountActivity）的列表：与折扣游戏的列表相同，每个游戏一行带它的充值折扣（DiscountHolder）
 */
public class ZheKouListAdapter extends DiscountListAdapter {
    public ZheKouListAdapter(Activity activity) {
        super(activity);
    }
}
