/*
 * Builds one dot view per adapter page and registers itself as the pager's page-change listener.
 * Only onPageSelected does any work: it animates the dot being left with ReverseInterpolator and
 * the new dot with a linear interpolator, then records the new position in lastPosition.
 * setViewPager must be called again whenever the page count changes, because the dots are only
 * built there.
 */
package catalog.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.instappy.tcb.R;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot fades in, the one left fades
 * back out.
 */
public class CustomCircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * A value of -1 means no dot has been highlighted yet, so there is nothing to fade out.
     */
    private int lastPosition = -1;

    public CustomCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // A pager with no adapter gets no dots.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Converts 8dp to pixels; at density 2 that is 16 px per dot, plus 8 px of margin on each
        // side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.circle_placeholder);
            dot.setAlpha(0.4f);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Resets the highlight so a dot index from an earlier pager is not animated.
        lastPosition = -1;
        onPageSelected(viewPager.getCurrentItem());
        // Removing the listener first stops repeated setViewPager calls from registering it twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check skips the old dot if the new pager has fewer pages.
        if (lastPosition >= 0 && lastPosition < getChildCount())
            fade(getChildAt(lastPosition), new ReverseInterpolator(this));
        if (position < getChildCount())
            fade(getChildAt(position), new LinearInterpolator());
        lastPosition = position;
    }

    private static void fade(View dot, Interpolator interpolator) {
        // Each animation starts at once and always runs between 0.4 and 1; only the interpolator
        // decides its direction.
        ObjectAnimator animator = ObjectAnimator.ofFloat(dot, "alpha", 0.4f, 1f);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
