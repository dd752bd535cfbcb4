/*
 * Treats a scroll as handled only when it moves further sideways than up or down. The listener
 * keeps the MyCustomAutoScroll it was built with.
 */
package catalog.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class AutoScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyCustomAutoScroll scroll;

    AutoScrollGestureListener(MyCustomAutoScroll scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Equal distances, such as a diagonal of 5 and -5, return false.
        return Math.abs(distanceX) > Math.abs(distanceY);
    }
}
