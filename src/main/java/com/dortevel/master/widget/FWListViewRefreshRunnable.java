/*
 * Pushes the list view's current items into its navigation adapter each time it is run.
 */
package com.dortevel.master.widget;

class FWListViewRefreshRunnable implements Runnable
{
    final FWListView listView;

    FWListViewRefreshRunnable(FWListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void run()
    {
        listView.navAdapter.setComponents(listView.items);
    }
}
