/*
 * On page selection, shows that page's title and sets arrow visibility: the left arrow is hidden
 * on the first page and the right arrow on the last. Scroll callbacks are ignored.
 */
package com.dortevel.master.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class SlidingTitlePageListener implements ViewPager.OnPageChangeListener {
    final SlidingTitleLayout titleLayout;

    SlidingTitlePageListener(SlidingTitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // titles must hold an entry for every page index, or this throws.
        titleLayout.titleView.setText(this.titleLayout.titles[position]);

        // With a single page, position 0 matches here first, so the right arrow stays visible.
        if (position == 0) {
            titleLayout.leftArrow.setVisibility(View.INVISIBLE);
            titleLayout.rightArrow.setVisibility(View.VISIBLE);
        } else if (position == (titleLayout.adapter.getCount() - 1)) {
            titleLayout.rightArrow.setVisibility(View.INVISIBLE);
            titleLayout.leftArrow.setVisibility(View.VISIBLE);
        } else {
            titleLayout.rightArrow.setVisibility(View.VISIBLE);
            titleLayout.leftArrow.setVisibility(View.VISIBLE);
        }
    }
}
