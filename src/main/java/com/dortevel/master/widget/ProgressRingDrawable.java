/*
 * Draws an FWCircularImageView's progress ring: a full circle in the track color, then a clockwise
 * arc in the progress color whose sweep is proportional to the level. onLevelChange stores the
 * level and invalidates, and draw recomputes bounds and radius on each pass. Both passes share one
 * Paint, resetting its color and drawable-scaled alpha before each stroke.
 */
package com.dortevel.master.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.DrawableUtils;
import com.dortevel.master.util.AppUtil;

class ProgressRingDrawable extends Drawable {

    final FWCircularImageView view;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    Rect bounds;

    int level = 0;

    int progressColor;

    int trackColor;

    /**
     * When true, drawing is skipped, but only while the level is still 0.
     */
    boolean hidden = false;

    public ProgressRingDrawable(FWCircularImageView view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        trackColor = AppUtil.safeParseColor("#f7f6f6");
        progressColor = AppUtil.safeParseColor("#bebebe");
    }


    @Override
    public void draw(Canvas canvas) {
        if (hidden && level == 0) {
            return;
        }

        bounds = getBounds();

        int radius = 70;

        // The radius stays at 70 px unless either dimension is under 160 px. In that case the
        // circle fits the shorter side with 5 px to spare on each edge: a 120x200 area gives
        // (120-10)/2 = 55.
        if (bounds.width() < 160 || bounds.height() < 160) {
            int minDim = Math.min(bounds.width(), bounds.height());
            radius = (minDim - 10) / 2;
        }

        drawTrack(canvas, 10000, trackColor, radius);

        drawProgress(canvas, level, progressColor, radius);

    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // After draw, the paint holds the progress color, so opacity is judged from that color.
        return DrawableUtils.getOpacityFromColor(paint.getColor());
    }

    @Override
    protected boolean onLevelChange(int level) {
        this.level = level;
        invalidateSelf();
        return true;
    }

    private void drawTrack(Canvas canvas, int level, int color, int radius) {
        int cx = bounds.centerX();
        int cy = bounds.centerY();

        paint.setColor(color);
        // Multiplies the color's alpha by the drawable alpha: a color with alpha 200 and
        // setAlpha(51) yields 200*51/255 = 40.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private void drawProgress(Canvas canvas, int level, int color, int radius) {
        Rect b = getBounds();
        // level runs from 0 to 10000, mapped to degrees of arc
        int progress = (level) * 360 / 10000;
        int cx = b.centerX();
        int cy = b.centerY();

        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        // 270 degrees is 12 o'clock on Android's canvas, and a positive sweep runs clockwise.
        // Level 5000 sweeps 5000*360/10000 = 180 degrees, half the ring.
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 270, progress, false, paint);
    }
}
