/*
 * Draws a circular progress indicator: a full circle in the track color, with an arc in the
 * progress color over it whose sweep follows the drawable's level. Drawable.setLevel reaches
 * onLevelChange, which stores the level and invalidates. draw then reads the bounds again and
 * works out the radius on each pass. Both passes share one Paint, so each sets its own color and
 * then rescales the alpha by the drawable-wide alpha.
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

class AltProgressRingDrawable extends Drawable {

    final FWCircularImageView1 view;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    /**
     * Cached by draw so that drawTrack can centre on it; it is null until the first draw.
     */
    Rect bounds;

    int level = 0;

    int progressColor;

    int trackColor;

    private int offset = 0;

    private int padding = 20;

    boolean hidden = false;

    public AltProgressRingDrawable(FWCircularImageView1 view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        trackColor = AppUtil.safeParseColor("#f7f6f6");
        progressColor = AppUtil.safeParseColor("#bebebe");
    }


    @Override
    public void draw(Canvas canvas) {
        // Hiding suppresses drawing only while the level is 0; any nonzero level still draws both
        // the track and the arc.
        if (hidden && level == 0) {
            return;
        }

        bounds = getBounds();

        // The radius stays at 70 px unless either side is under 160 px. Then it fits the smaller
        // side, leaving a 5 px gap on each side: bounds of 100x140 give (100-10)/2 = 45.
        int radius = 70;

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
        // The paint's color after a draw is the progress color, so that color's alpha decides the
        // reported opacity.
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
        // Scales the color's own alpha by the drawable alpha. An opaque color with setAlpha(128)
        // gives 255*128/255 = 128. The result replaces whatever setAlpha put on the paint.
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
        // The arc starts at 270 degrees, which is the top of the circle in Android's clockwise
        // angle system. Level 2500 sweeps 2500*360/10000 = 90 degrees, a quarter ring.
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 270, progress, false, paint);
    }
}
