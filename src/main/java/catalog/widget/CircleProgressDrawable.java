/*
 * A Drawable that draws a grey circular track with a darker arc over it for a ring-shaped progress
 * indicator. The arc's length follows the Drawable level, and a level change redraws it. draw()
 * sizes the circle to the bounds and then paints the track and the arc with one shared stroke
 * Paint. Each pass recolours that Paint and scales its alpha by the drawable's alpha.
 */
package catalog.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dortevel.master.util.AppUtil;

class CircleProgressDrawable extends Drawable {

    /**
     * Held only by reference; no drawing here reads it.
     */
    final BaseImageView imageView;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The drawable-wide alpha set through setAlpha. Each colour's own alpha is scaled by it when
     * painting.
     */
    private int alpha = 255;
    /**
     * Current level, from 0 to 10000 as set through setLevel.
     */
    int level = 0;
    // light grey, drawn as the full circle behind the progress
    int trackColor;
    // dark grey, drawn as the progress arc
    int progressColor;
    // when set, nothing is drawn while the level is zero
    boolean hideWhenZero = false;
    /**
     * Set in draw() before drawTrack runs, because drawTrack reads this field and not getBounds().
     */
    Rect bounds;

    private int startOffset = 0;
    /**
     * Radius used when both bounds sides are at least 60, which is 3 * 20.
     */
    private int defaultRadius = 20;

    public CircleProgressDrawable(BaseImageView imageView) {
        this.imageView = imageView;

        // circle progress is drawn as a stroke
        paint.setStyle(Paint.Style.STROKE);
        // A 10 px stroke reaches 5 px either side of the radius; the shrink formula in draw()
        // leaves room for that.
        paint.setStrokeWidth(10);
        progressColor = AppUtil.safeParseColor("#6f6f6f");
        trackColor = AppUtil.safeParseColor("#bebebe");

    }

    @Override
    public void draw(Canvas canvas) {
        // With hideWhenZero set and level 0, neither the track nor the arc is drawn.
        if (hideWhenZero && level == 0) return;

        final int maxLevel = 10000;
        bounds = getBounds();
        int radius = defaultRadius;
        // shrink the circle to fit small bounds
        if (bounds.width() < 3 * defaultRadius
                || bounds.height() < 3 * defaultRadius) {
            // Example: bounds of 40x50 are under 60 wide, so radius = (40 - 10) / 2 = 15. The
            // stroke's outer edge then sits at 15 + 5 = 20, which is half the 40 px side.
            radius = (Math.min(bounds.width(), bounds.height()) - 10) / 2;
        }
        // The track is drawn first so the progress arc paints over it.
        drawTrack(canvas, maxLevel, trackColor, radius);
        drawProgressArc(canvas, level, progressColor, radius);
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored rather than only set on the paint, because drawTrack and drawProgressArc reset
        // the paint colour and then reapply this value.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reads the paint's current colour, which is whatever the last drawn part left there:
        // after a full draw that is progressColor.
        return com.facebook.drawee.drawable.DrawableUtils.getOpacityFromColor(paint.getColor());
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells Drawable that the change needs a redraw; invalidateSelf has already
        // asked for one.
        this.level = level;
        invalidateSelf();
        return true;
    }

    /**
     * Draws the full circle in the given colour. It needs the bounds field, which draw() has
     * already set.
     */
    private void drawTrack(Canvas canvas, int level, int color, int radius) {
        final int originX = bounds.centerX();
        final int originY = bounds.centerY();

        paint.setColor(color);
        // Example: a colour alpha of 255 with a drawable alpha of 128 gives 255 * 128 / 255 = 128.
        paint.setAlpha(Color.alpha(color) * alpha / 255);

        canvas.drawCircle(originX, originY, radius, paint);
    }

    private void drawProgressArc(Canvas canvas, int level, int color, int radius) {
        final Rect bounds = this.getBounds();

        // level runs from 0 to 10000
        int arcAngle = level * 360 / 10000;

        final int originX = bounds.centerX();
        final int originY = bounds.centerY();

        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);

        RectF rectF = new RectF(originX - radius,
                originY - radius,
                originX + radius,
                originY + radius);
        // Starts at 270 degrees, the top of the circle, and sweeps clockwise by level * 360 /
        // 10000. Example: level 2500 gives 90 degrees, a quarter ring from top to right.
        canvas.drawArc(rectF, 270f, arcAngle, false, paint);
    }
}
