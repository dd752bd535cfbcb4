/*
 * A page-change listener for an FWAutoScrollViewPager. All three of its callbacks have empty
 * bodies, so it reacts to no paging event.
 */
package com.dortevel.master.widget;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final FWAutoScrollViewPager pager;

    PagerChangeListener(FWAutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

}
