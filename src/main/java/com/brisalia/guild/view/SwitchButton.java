/*
 * Draws a two-state toggle itself with no images. onMeasure asks for 48 by 28 dp unless the
 * parent's spec constrains it. onDraw paints a pill-shaped track in the checked or unchecked
 * color, then a white knob at the right or left end depending on isChecked().
 */
package com.brisalia.guild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 设置页的开关：点一下切换，开为蓝底滑块在右，关为灰底滑块在左
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Making the view clickable lets taps reach CompoundButton's click handling, which flips
        // the checked state.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // At density 2.0 the default is 96 by 56 pixels; resolveSize takes the spec's size under
        // EXACTLY and caps the default at it under AT_MOST.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.rgb(0x1e, 0x88, 0xe5) : Color.rgb(0xcc, 0xcc, 0xcc));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // Knob radius is r minus h/10, leaving a ring of track around it; for h = 56, r = 28 and
        // the radius is 28 - 5.6 = 22.4.
        canvas.drawCircle(isChecked() ? w - r : r, r, r - h / 10, paint);
    }
}
