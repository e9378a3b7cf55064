/*
 * Initializes xUtils when the process starts, before any activity runs.
 */
package com.brisalia.guild;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils（x.http()、x.app() 与数据库都依赖它）。
 */
public class GuildApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
