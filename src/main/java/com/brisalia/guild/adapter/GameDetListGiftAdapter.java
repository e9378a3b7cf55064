/*
 * Inherits everything from DanListGiftAdapter, so each row is a DanGiftHolder bound by
 * HolderListAdapter.
 */
package com.brisalia.guild.adapter;

import android.app.Activity;

/**
 * 游戏详情礼包页（GameDetGiftFragment）的列表：与一个游戏的礼包列表相同，每个礼包一行（DanGiftHolder），可领取
 */
public class GameDetListGiftAdapter extends DanListGiftAdapter {
    public GameDetListGiftAdapter(Activity activity) {
        super(activity);
    }
}
