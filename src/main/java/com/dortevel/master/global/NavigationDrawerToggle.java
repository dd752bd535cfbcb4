/*
 * Binds the drawer to the toolbar's navigation icon, and on each open or close asks MotherActivity
 * to rebuild its options menu through ActivityMenuHelper.
 */
package com.dortevel.master.global;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The drawer toggle of the toolbar; opening or closing the drawer refreshes the activity's menu.
 */
class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final MotherActivity activity;

    /**
     * activity receives the menu refresh; host, drawerLayout, toolbar and the two description
     * resources go to the superclass.
     */
    NavigationDrawerToggle(MotherActivity activity, Activity host, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(host, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The superclass handling runs first; the menu refresh follows it.
        super.onDrawerOpened(drawerView);
        ActivityMenuHelper.invalidateMenu(activity);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        ActivityMenuHelper.invalidateMenu(activity);
    }
}
