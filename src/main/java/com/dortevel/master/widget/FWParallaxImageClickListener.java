/*
 * Forwards a tap on a parallax image item to the shared share-action handler. It passes the view,
 * the item's index, name and value captured at creation, and the view's component and list type.
 */
package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.global.GlobalState;

class FWParallaxImageClickListener implements View.OnClickListener
{
    final int itemIndex;
    final String name;
    final String value;
    final FWParallaxImageView view;

    FWParallaxImageClickListener(FWParallaxImageView view, int itemIndex, String name, String value)
    {
        this.view = view;
        this.itemIndex = itemIndex;
        this.name = name;
        this.value = value;
    }

    @Override
    public void onClick(View view)
    {
        GlobalState.getInstance().shareActionHandler.performAction(this.view, itemIndex, name, value, this.view.component, this.view.listType);
    }
}
