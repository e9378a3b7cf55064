/*
 * Draws two translucent white sine waves across the lower part of the view, plus an optional
 * border. setWaveShiftRatio stores the phase and redraws. onDraw paints the back wave, then the
 * front wave, then the border.
 */
package com.brisalia.guild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标题栏背景上的两道半透明水波；WaveHelper 推动波形平移
 */
public class WaveView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float shift;//0~1，波形平移占一个波长的比例

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.argb(60, 255, 255, 255));
        frontPaint.setColor(Color.argb(110, 255, 255, 255));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** 边框宽度（px，0 为无边框）与颜色 */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveShiftRatio(float ratio) {
        shift = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The back wave is 0.3 of a wavelength ahead so the crests don't coincide; a phase past 1
        // still works because sine repeats.
        drawWave(canvas, backPaint, shift + 0.3f);
        drawWave(canvas, frontPaint, shift);
        float b = borderPaint.getStrokeWidth();
        if (b > 0) {
            // The stroke is centred on the rectangle's edge, so insetting by half its width keeps
            // the whole border inside the view.
            canvas.drawRect(b / 2, b / 2, getWidth() - b / 2, getHeight() - b / 2, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, Paint paint, float phase) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // For a view 100 px high, the waves centre at y 80 and swing 6 px each way, between 74 and
        // 86.
        float level = h * 0.8f, amplitude = h * 0.06f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / (float) w + phase)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
