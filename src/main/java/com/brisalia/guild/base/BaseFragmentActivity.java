/*
 * Calls the subclass's initView right after super.onCreate, on every creation including
 * recreation, so screens build their layout there.
 */
package com.brisalia.guild.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 界面基类：创建时调用子类的 initView()（在其中 setContentView、绑定控件、请求数据）
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public abstract void initView();
}
