// Stand-in for the kit's SimpleHeader: the springview stand-in's text header.
package com.mc.developmentkit.views;

import android.content.Context;

import com.liaoinstan.springview.container.DefaultHeader;

public class SimpleHeader extends DefaultHeader {
    public SimpleHeader(Context context) {
        super(context);
    }
}
