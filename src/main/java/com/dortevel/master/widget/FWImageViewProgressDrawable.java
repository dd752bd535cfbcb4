/*
 * Draws a circular loading indicator for an image view: a full background ring, with an arc over
 * it whose length follows the drawable's level. The level arrives through onLevelChange, which
 * stores it and requests a redraw. draw then sizes the ring from the current bounds. It paints
 * both shapes with one shared stroke Paint of width 5, recolouring it before each shape.
 */
package com.dortevel.master.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dortevel.master.util.AppUtil;

class FWImageViewProgressDrawable extends Drawable
{
    final FWImageView imageView;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int level = 0;
    boolean indeterminate = false;
    private int padding = 0;
    private int radius = 20;
    private int alpha = 255;
    int progressColor, backgroundColor;
    /**
     * draw refreshes bounds on each call and drawCircle reads it, so drawCircle works only when
     * called from draw.
     */
    Rect bounds;

    public FWImageViewProgressDrawable(FWImageView imageView)
    {
        super();

        this.imageView = imageView;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);

        this.backgroundColor = AppUtil.safeParseColor("#f7f6f6");
        this.progressColor = AppUtil.safeParseColor("#bebebe");
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Nothing is drawn only when the drawable is indeterminate and the level is still 0.
        if(indeterminate == false || level != 0)
        {
            bounds = getBounds();
            int chosenRadius = 70;

            // The radius is 70 unless either side is under 160. In that case it is half the
            // shorter side minus 10: a 100x140 box gives (100 - 10) / 2 = 45.
            if(bounds.width() < 160 || bounds.height() < 160)
            {
                int smallSide = Math.min(bounds.width(), bounds.height());
                chosenRadius = (smallSide - 10) / 2;
            }

            drawCircle(canvas, 10000, backgroundColor, chosenRadius);
            drawProgress(canvas, level, progressColor, chosenRadius);
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity()
    {
        return com.facebook.drawee.drawable.DrawableUtils.getOpacityFromColor(paint.getColor());
    }

    @Override
    protected boolean onLevelChange(int level)
    {
        this.level = level;
        invalidateSelf();

        return true;
    }

    private void drawCircle(Canvas canvas, int value, int color, int radius)
    {
        int cx = bounds.centerX();
        int cy = bounds.centerY();

        paint.setColor(color);
        // The colour's own alpha is scaled by the value given to setAlpha. A colour alpha of 255
        // with setAlpha(128) gives 128.
        paint.setAlpha(Color.alpha(color) * alpha / 255);

        canvas.drawCircle(cx, cy, radius, paint);
    }

    private void drawProgress(Canvas canvas, int value, int color, int radius)
    {
        Rect rect = getBounds();

        // level runs from 0 to 10000
        int sweep = value * 360 / 10000;
        int cx = rect.centerX();
        int cy = rect.centerY();

        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);

        // The arc starts at 270 degrees, the top of the circle, and a positive sweep runs
        // clockwise. A level of 2500 gives a sweep of 90, a quarter ring.
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 270.0f, sweep, false, paint);
    }
}
