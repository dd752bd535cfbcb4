/*
 * Runs ScreenComponent's own initialization, then sets this component's layout to the
 * item_list_horizontal resource.
 */
package com.dortevel.master.fragment.sub.component;

import com.instappy.tcb.R;
import com.dortevel.master.base.ScreenComponent;

//Horizontal layout
public class SubComponent_1 extends ScreenComponent {
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        layoutId = R.layout.item_list_horizontal;
    }
}
