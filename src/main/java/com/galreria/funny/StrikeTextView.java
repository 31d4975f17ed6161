/*
 * A SettingItemView with a transparent background that paints a filled bar behind its content.
 * After startStrike, the bar grows from the left edge to full width over 450 ms. Each draw paints
 * the bar first and then the normal view on top of it. While the animation runs, each draw
 * requests another invalidate so the bar keeps advancing.
 */
package com.galreria.funny;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.galreria.framework.ui.SettingItemView;

/**
 * 能够划一条横线的TextView
 */
public class StrikeTextView extends SettingItemView {

    private Paint strikePaint;
    /**
     * Animation length in milliseconds of uptime.
     */
    private int animationDuration = 450;
    private Rect strikeBounds;
    private Interpolator interpolator;

    // 划线的动画开始时间
    private long startTime = 0L;
    // 是否在动画进行中
    private boolean animating = false;


    public StrikeTextView(Context context, int itemId, String title) {
        // Passes type 4 and no description to the parent row.
        super(context, itemId, 4, title, null);
        setBackgroundColor(Color.TRANSPARENT);
        strikePaint = new Paint();
        strikePaint.setAntiAlias(true);
        strikePaint.setStyle(Paint.Style.FILL);
        strikeBounds = new Rect();
        interpolator = new DecelerateInterpolator();
    }


    public void setStrikeColor(int strikeColor) {
        strikePaint.setColor(strikeColor);
    }

    public void startStrike() {
        animating = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    private void drawStrike(Canvas canvas) {
        // startTime stays 0 until startStrike, so nothing is drawn before then.
        if (startTime > 0) {
            long passTime = Math.abs(SystemClock.uptimeMillis() - startTime);
            int width = getWidth();
            int height = getHeight();
            if (passTime < animationDuration) {
                if (animating) {
                    float progress = passTime * 1.f / animationDuration;
                    // Width follows DecelerateInterpolator, 1 - (1 - t)^2. At 225 ms of 450, t is
                    // 0.5, so a 300 px view gets a 225 px bar.
                    width = (int)(width * interpolator.getInterpolation(progress));
                    postInvalidate();
                }
            } else {
                // Once the duration has passed, the bar is drawn at full width on every later
                // draw.
                animating = false;
            }

            strikeBounds.set(0, 0, width, height);
            canvas.drawRect(strikeBounds, strikePaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The bar is drawn first, so the text and the parent's drawing appear over it.
        drawStrike(canvas);
        super.draw(canvas);
    }
}
