/*
 * Screen component using layout component_42. Its upDateView hands the incoming string to the root
 * view's showMessage, so the root view must be a FacebookFeedView or the cast throws.
 */
package com.dortevel.master.fragment.component;

import android.view.View;

import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.widget.FacebookFeedView;

public class Component_42 extends ScreenComponent {

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        layoutId = com.instappy.tcb.R.layout.component_42;
    }

    @Override
    public void upDateView(View rootview, String string) {
        ((FacebookFeedView) rootview).showMessage(string);

    }
}
