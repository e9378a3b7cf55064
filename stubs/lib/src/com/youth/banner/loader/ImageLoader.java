// Stand-in for the banner library's 1.4 ImageLoader: fills a banner item's ImageView from a path.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
