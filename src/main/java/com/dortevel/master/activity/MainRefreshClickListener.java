/*
 * Click handler that asks the shared screen navigator to retry loading, but only when the app-wide
 * context reports a network connection; taps made while offline do nothing.
 */
package com.dortevel.master.activity;

import android.view.View;

import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

class MainRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtil.isNetworkConnected(GlobalState.getInstance().context)) {
            GlobalState.getInstance().screenNavigator.retryLoading();
        }
    }
}
