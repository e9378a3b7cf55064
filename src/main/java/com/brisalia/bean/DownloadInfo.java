/*
 * Tracks one download: its URL, save path, package, byte size, progress and state. It also keeps
 * the xUtils Cancelable handle behind a getter and setter, so whoever holds this object can cancel
 * the request.
 */
package com.brisalia.bean;

import org.xutils.common.Callback;

public class DownloadInfo {

    private Callback.Cancelable cancelable;
    public String downloadUrl;
    public String savePath;
    public String packageName;
    public int id;
    /**
     * 文件长度
     */
    public long size;
    /**
     * 当前下载进度
     */
    public long progress;
    public int state;
    public Runnable task;

    public Callback.Cancelable getCancelable() {
        return cancelable;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }
}
