package catalog.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dortevel.master.widget.ScaledScroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves on by itself every interval ms once startAutoScroll is called. Direction
 * 0 goes back, any other value forward; with cycle on it wraps at either end (animated when
 * borderAnimation is on), otherwise it stops there.
 */
public class MyCustomAutoScroll extends ViewPager {

    long interval = 1500;
    private int direction = 1;
    private boolean cycle;
    private boolean borderAnimation = true;
    private final AutoScrollHandler handler = new AutoScrollHandler(this);
    private final GestureDetector gestureDetector;

    public MyCustomAutoScroll(Context context) {
        this(context, null);
    }

    public MyCustomAutoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new AutoScrollGestureListener(this));
    }

    public void startAutoScroll() {
        sendScrollMessage(interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        handler.removeMessages(0);
    }

    void sendScrollMessage(long delayTimeInMills) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1)
            return;
        int next = direction == 0 ? getCurrentItem() - 1 : getCurrentItem() + 1;
        if (next >= 0 && next < count)
            setCurrentItem(next, true);
        else if (cycle)
            setCurrentItem((next + count) % count, borderAnimation);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /**
     * Stretches the time of each page change by the factor (ScaledScroller in place of the pager's
     * own scroller).
     */
    public void setScrollDurationFactor(double factor) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ScaledScroller scroller = new ScaledScroller(getContext(), null);
            scroller.setScaleFactor(factor);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the height from the tag {height, width} so the page images keep their aspect ratio at
     * the screen's width.
     */
    public void setImageDimensiionsWithAspectRatio() {
        Integer[] dimensions = (Integer[]) getTag();
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getResources().getDisplayMetrics().widthPixels * dimensions[0] / dimensions[1];
        setLayoutParams(params);
    }

    /**
     * Without a fixed height (a pager measures 0 for wrap_content), the height follows the tag
     * {height, width} at the pager's width, as setImageDimensiionsWithAspectRatio does at the
     * screen's.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Integer[] dimensions = getTag() instanceof Integer[] ? (Integer[]) getTag() : null;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && dimensions != null
                && dimensions[0] != null && dimensions[1] != null && dimensions[1] > 0)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * dimensions[0] / dimensions[1], MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A sideways drag keeps the touch for the pager, so a scrolling parent doesn't take it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev) && getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
