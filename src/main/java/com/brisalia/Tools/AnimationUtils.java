/*
 * Spins an ImageView once through a full turn about its center, accelerating over half a second.
 */
package com.brisalia.Tools;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 动画工具类
 *
 */


public class AnimationUtils {
    public static void rotateAndRotate(ImageView changeImg){
        //设置从0-360
        float pivotX = changeImg.getWidth()/2.0f;
        float pivotY=changeImg.getHeight()/2.0f;
        RotateAnimation animation =new RotateAnimation(0f,360f,pivotX,pivotY);
        //设置动画的 插入器
        animation.setDuration(500);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.8f);
        animation.setInterpolator(accelerateInterpolator);
        changeImg.startAnimation(animation);
    }
}
