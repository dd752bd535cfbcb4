/*
 * Previous-arrow click handler that refreshes the arrow visibility, then smoothly moves the pager
 * one page back.
 */
package com.dortevel.master.widget;

import android.view.View;

class SlidingTitlePrevListener implements View.OnClickListener {
    final SlidingTitleLayout tabLayout;

    SlidingTitlePrevListener(SlidingTitleLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        tabLayout.updateArrowVisibility();

        int currentPosition = tabLayout.viewPager.getCurrentItem();
        tabLayout.viewPager.setCurrentItem(currentPosition - 1, true);
    }
}
