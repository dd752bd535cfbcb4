/*
 * Sends a tapped list row to the screen its component links to, passing the component's screen and
 * component ids to the navigator. A linkTO of 0 makes the tap do nothing.
 */
package com.dortevel.master.widget;

import android.view.View;
import android.widget.AdapterView;

import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.bean.Component;
import com.dortevel.master.global.GlobalState;

class FWListItemLinkClickListener implements AdapterView.OnItemClickListener
{
    final FWListView listView;

    FWListItemLinkClickListener(FWListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Component component = listView.items.get(position).component;

        // Any non-zero linkTO, including a negative one, triggers navigation.
        if(component.linkTO != 0)
        {
            GlobalState.getInstance().screenNavigator.navigateToScreen(component.linkTO, NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), false, component.screenId, component.componentId, true, "", null, true);
        }
    }
}
