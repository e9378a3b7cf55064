/*
 * Builds one address row view once and tags it with its holder for reuse. Each setData then
 * redraws the row through refreshView, passing the clickCanget flag.
 */
package com.brisalia.guild.base;

import android.app.Activity;
import android.view.View;

/**
 * 收货地址条目的 Holder：同 BaseHolder，另带 clickCanget（点条目是否选中该地址并返回）
 */
public abstract class BaseAddressHolder<T> {
    protected T data;
    private final View contentView;

    /**
     * initView runs here, before any subclass field initializers or constructor body have run.
     */
    public BaseAddressHolder() {
        contentView = initView();
        contentView.setTag(this);
    }

    public View getContentView() {
        return contentView;
    }

    public void setData(T data, int position, Activity activity, boolean clickCanget) {
        this.data = data;
        refreshView(data, position, activity, clickCanget);
    }

    protected abstract View initView();

    protected abstract void refreshView(T data, int position, Activity activity, boolean clickCanget);
}
