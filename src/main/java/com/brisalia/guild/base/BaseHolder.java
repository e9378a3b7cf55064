package com.brisalia.guild.base;

import android.app.Activity;
import android.view.View;

/**
 * 列表条目的 Holder：创建时 initView() 建好条目 view（并把自己设为它的 tag），
 * 适配器用 setData 交数据，子类在 refreshView 里显示。
 * 适配器：convertView 为空时 new 一个 Holder，否则取 convertView.getTag()；
 * holder.setData(list.get(position), position, activity); return holder.getContentView();
 */
public abstract class BaseHolder<T> {
    protected T data;
    private final View contentView;

    /**
     * initView() runs here, before the subclass's field initializers and constructor body;
     * constructor arguments such as JiFenHolder's flag are readable only from refreshView.
     */
    public BaseHolder() {
        contentView = initView();
        contentView.setTag(this);
    }

    public View getContentView() {
        return contentView;
    }

    public void setData(T data, int position, Activity activity) {
        this.data = data;
        refreshView(data, position, activity);
    }

    protected abstract View initView();

    protected abstract void refreshView(T data, int position, Activity activity);
}
