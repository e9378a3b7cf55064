// Stand-in for the springview library's DefaultFooter: the header's text line, worded for load-more.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends DefaultHeader {
    public DefaultFooter(Context context) {
        super(context, "上拉加载", "松开加载", "正在加载");
    }
}
