package com.dortevel.master.global;

import catalog.widget.CommonRetailFragment;

/**
 * Lets the shown catalogue fragment refresh itself, e.g. send an add-to-cart that waited for a
 * login.
 */
class ViewRefreshRunnable implements Runnable {
    final MotherActivity activity;
    final CommonRetailFragment fragment;

    ViewRefreshRunnable(MotherActivity activity, CommonRetailFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView();
    }
}
