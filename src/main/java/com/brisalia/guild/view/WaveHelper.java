/*
 * Moves WaveView's waves sideways: one endless linear animator runs from 0 to 1 every 2 seconds
 * and passes each value to setWaveShiftRatio, so the wave shifts one wavelength per cycle.
 */
package com.brisalia.guild.view;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 让 WaveView 的水波不停平移；start 开始（已在动则不变），cancel 停止
 */
public class WaveHelper {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public WaveHelper(final WaveView waveView) {
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setWaveShiftRatio((Float) animation.getAnimatedValue());
            }
        });
    }

    public void start() {
        // Calling start on a running animator would restart it at 0 and make the wave jump.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void cancel() {
        animator.cancel();
    }
}
