/*
 * A timer task that steps the three-dot loading animation. Each run dims one dot and brightens the
 * other two, moves phase on through the cycle 1, 2, 3, 1, and then asks the owning view to redraw.
 */
package catalog.widget;

import java.util.TimerTask;

class DotsAnimationTask extends TimerTask {
    final ThreeDotsDrawable drawable;

    DotsAnimationTask(ThreeDotsDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Any phase outside 1 to 3 matches no case, so the colours stay as they are.
        switch (drawable.phase) {
            case 1:
                // left dot inactive
                drawable.leftPaint.setColor(drawable.inactiveColor);
                drawable.centerPaint.setColor(drawable.activeColor);
                drawable.rightPaint.setColor(drawable.activeColor);
                // The step after phase 1 dims the centre dot, and the step after that dims the
                // right one.
                drawable.phase++;
                break;

            case 2:
                // center dot inactive
                drawable.leftPaint.setColor(drawable.activeColor);
                drawable.centerPaint.setColor(drawable.inactiveColor);
                drawable.rightPaint.setColor(drawable.activeColor);
                drawable.phase++;
                break;

            case 3:
                // right dot inactive
                drawable.leftPaint.setColor(drawable.activeColor);
                drawable.centerPaint.setColor(drawable.activeColor);
                drawable.rightPaint.setColor(drawable.inactiveColor);
                // After the right dot, the cycle wraps back to dimming the left dot.
                drawable.phase = 1;
                break;

        }
        drawable.hasTicked = true;
        // run() executes on the Timer's background thread, so the redraw is posted to the view's
        // thread with postInvalidate rather than made with invalidate.
        drawable.view.postInvalidate();
    }


}
