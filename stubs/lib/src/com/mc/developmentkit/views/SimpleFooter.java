// Stand-in for the kit's SimpleFooter: the springview stand-in's text footer.
package com.mc.developmentkit.views;

import android.content.Context;

import com.liaoinstan.springview.container.DefaultFooter;

public class SimpleFooter extends DefaultFooter {
    public SimpleFooter(Context context) {
        super(context);
    }
}
