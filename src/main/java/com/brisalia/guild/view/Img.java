/*
 * An ImageView subclass that adds no behaviour; its three constructors pass their arguments
 * straight to ImageView.
 */
package com.brisalia.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Img extends ImageView {
    public Img(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Img(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Img(Context context) {
        super(context);
    }

}
