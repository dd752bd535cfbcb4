/*
 * Handles the toolbar search box. On submit it collapses the search item, then sends the query to
 * the shop's SearchFragment when a catalogue fragment is current, and otherwise to the app's
 * search screen. Text changes are left to the SearchView.
 */
package com.dortevel.master.global;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import catalog.ui.fragment.SearchFragment;
import catalog.widget.CommonRetailFragment;

import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.callback.ScreenNavigator;
import com.dortevel.master.fragment.screen.Screen_17;

/**
 * A submitted query opens the search screen, Screen_17, unless it is already shown, and searches
 * there; in the shop it searches the products in the shop's SearchFragment, which runs the query
 * when shown.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MotherActivity activity;
    final MenuItem searchItem;

    SearchQueryListener(MotherActivity activity, MenuItem searchItem) {
        this.activity = activity;
        this.searchItem = searchItem;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Collapsed first, so the action view closes whichever branch runs below.
        MenuItemCompat.collapseActionView(searchItem);
        if (GlobalState.getInstance().currentFragment instanceof CommonRetailFragment) {
            SearchFragment search = SearchFragment.getInstance();
            // If the shared SearchFragment is already shown, the query runs in place; otherwise
            // the query is stored and the fragment is opened.
            if (search == GlobalState.getInstance().currentFragment) {
                search.getText(query);
            } else {
                search.searchText = query;
                activity.navigateTo(search);
            }
            return true;
        }
        ScreenNavigator navigator = GlobalState.getInstance().screenNavigator;
        if (!(navigator.currentScreen instanceof Screen_17))
            navigator.navigateToScreen(17, NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), false, 0, 0, false, "", null, false);
        // Tested again after navigating, so getText is called only if the current screen is then a
        // Screen_17.
        if (navigator.currentScreen instanceof Screen_17)
            ((Screen_17) navigator.currentScreen).getText(query);
        // true marks the submit as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // false leaves typing to the SearchView's default handling, so no search runs until
        // submit.
        return false;
    }
}
