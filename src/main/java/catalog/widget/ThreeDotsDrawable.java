/*
 * A Drawable that draws three white dots in a row and animates them like a loading indicator. The
 * constructor sets up the paints and at once schedules a DotsAnimationTask on a Timer every 300
 * ms. That task recolours one dot grey per tick and posts a redraw of the owning view. draw() only
 * reads the three paints, so the colours it shows are the ones the last tick left.
 */
package catalog.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dortevel.master.util.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

class ThreeDotsDrawable extends Drawable {
    final BaseImageViewTest view;
    Rect bounds;
    Paint leftPaint, centerPaint, rightPaint;
    /**
     * Kept so the running task and its Timer stay reachable from this drawable.
     */
    TimerTask animationTask;
    Timer timer;
    boolean hasTicked = false;
    /**
     * Which dot the next tick dims: 1 is left, 2 is centre, 3 is right.
     */
    int phase = 1;

    int inactiveColor = AppUtil.safeParseColor("#bebebe");
    int activeColor = Color.WHITE;

    public ThreeDotsDrawable(BaseImageViewTest view) {
        this.view = view;
        initPaints();
        // Runs after initPaints, because the first tick fires with no delay and sets colours on
        // those paints.
        startAnimation();
    }

    @Override
    public void draw(Canvas canvas) {
        bounds = this.getBounds();
        final float originX = bounds.centerX();
        final float originY = bounds.centerY();
        // The outer dots sit 50 px either side of the centre, each with radius 10. With the centre
        // at x = 100 they sit at 50, 100 and 150.
        canvas.drawCircle(originX - 50, originY, 10, leftPaint);
        canvas.drawCircle(originX, originY, 10, centerPaint);
        canvas.drawCircle(originX + 50, originY, 10, rightPaint);

    }

    @Override
    public void setAlpha(int alpha) {
        // Applies to leftPaint alone; the centre and right paints keep their own alpha.
        leftPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        leftPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reads leftPaint's colour, which the timer switches between white and grey from tick to
        // tick.
        return com.facebook.drawee.drawable.DrawableUtils.getOpacityFromColor(leftPaint.getColor());
    }

    public void startAnimation() {
        animationTask = new DotsAnimationTask(this);
        timer = new Timer();
        // A delay of 0 fires the first tick at once, and a period of 300 ms repeats it, so each
        // dot is dimmed once every 900 ms.
        timer.schedule(animationTask, 0, 300);
    }

    private void initPaints() {
        leftPaint = new Paint();
        leftPaint.setColor(activeColor);
        leftPaint.setStyle(Paint.Style.FILL);
        leftPaint.setAntiAlias(true);

        centerPaint = new Paint();
        centerPaint.setColor(activeColor);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);

        rightPaint = new Paint();
        rightPaint.setColor(activeColor);
        rightPaint.setStyle(Paint.Style.FILL);
        rightPaint.setAntiAlias(true);
    }

}
