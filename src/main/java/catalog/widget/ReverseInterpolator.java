/*
 * An Interpolator that plays an animation backwards by mapping progress t to |1 - t|.
 */
package catalog.widget;

import android.view.animation.Interpolator;

class ReverseInterpolator implements Interpolator {
    final CustomCircleIndicator indicator;

    ReverseInterpolator(CustomCircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public float getInterpolation(float paramFloat) {
        // Example: 0 maps to 1, 0.25 to 0.75 and 1 to 0. Inputs above 1 fold back, so 1.5 maps to
        // 0.5.
        return Math.abs(1.0F - paramFloat);
    }
}
