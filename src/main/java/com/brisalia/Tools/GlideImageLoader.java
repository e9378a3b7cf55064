/*
 * Banner image loader that passes each path, through toString, to MCUtils.fillImage for the view;
 * a null path throws NullPointerException.
 */
package com.brisalia.Tools;

import android.content.Context;
import android.widget.ImageView;

import com.mc.developmentkit.utils.MCUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        MCUtils.fillImage(imageView, path.toString());
    }

}
