/*
 * Next-arrow click handler that refreshes the arrows through the layout, then smoothly moves the
 * pager one page forward.
 */
package com.dortevel.master.widget;

import android.view.View;

class SlidingTitleNextListener implements View.OnClickListener {
    final SlidingTitleLayout titleLayout;

    SlidingTitleNextListener(SlidingTitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    @Override
    public void onClick(View v) {
        titleLayout.updateArrowVisibility();

        int currentPosition = titleLayout.viewPager.getCurrentItem();
        titleLayout.viewPager.setCurrentItem(currentPosition + 1, true);
    }
}
