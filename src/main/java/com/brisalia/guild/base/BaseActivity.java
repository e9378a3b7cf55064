package com.brisalia.guild.base;

import android.app.Activity;

/**
 * 不用 Fragment 的界面的基类；子类自己在 onCreate 里建界面
 */
public abstract class BaseActivity extends Activity {
}
