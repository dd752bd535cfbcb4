/*
 * Keeps a SlidingTabLayout's tab strip in step with its ViewPager. After handling each pager
 * event, it relays the event to the layout's optional pageChangeListener. The last scroll state is
 * stored so that onPageSelected can tell whether the pager is idle.
 */
package com.dortevel.master.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class SlidingTabPageListener implements ViewPager.OnPageChangeListener {
    private int scrollState;
    final SlidingTabLayout tabLayout;

    SlidingTabPageListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = tabLayout.tabStrip.getChildCount();

        // An event for a position with no tab is dropped and is not forwarded.
        if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
            return;
        }

        tabLayout.tabStrip.setScrollPosition(position, positionOffset);

        View selectedTitle = tabLayout.tabStrip.getChildAt(position);
        // The offset is a fraction of the current tab's width. For example, 0.5 on a 200 px tab
        // scrolls 100 px further.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;

        tabLayout.scrollToTab(position, extraOffset);

        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle, onPageScrolled already moves the strip, so only an idle pager
        // is snapped here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            tabLayout.tabStrip.setScrollPosition(position, 0f);
            tabLayout.scrollToTab(position, 0);
        }

        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageSelected(position);
        }

        SlidingTabLayout.access$4500(tabLayout, position);
    }
}
