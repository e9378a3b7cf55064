// Stand-in for the springview library's DefaultHeader: a line of text that tells the pull state.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {
    private final String[] texts;

    public DefaultHeader(Context context) {
        this(context, "下拉刷新", "松开刷新", "正在刷新");
    }

    /** texts: while pulling, once far enough to fire, while the listener works. */
    protected DefaultHeader(Context context, String... texts) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    /** 0 pulling, 1 far enough, 2 working. */
    public void setState(int state) {
        setText(texts[state]);
    }
}
