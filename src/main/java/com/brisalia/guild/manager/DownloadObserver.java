/*
 * Callback contract through which a DownloadManager reports a state change for one AppInfo.
 */
package com.brisalia.guild.manager;

import com.brisalia.bean.AppInfo;

/**
 * 下载的观察者，用于监听下载的变化
 *
 */
public interface DownloadObserver {
    public void onDownloadStateChanged(DownloadManager download, AppInfo info);

}
