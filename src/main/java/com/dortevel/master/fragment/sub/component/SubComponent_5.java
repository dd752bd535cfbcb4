/*
 * Runs ScreenComponent's own initialization, then sets this component's layout to the
 * sub_component_5 resource.
 */
package com.dortevel.master.fragment.sub.component;

import com.instappy.tcb.R;
import com.dortevel.master.base.ScreenComponent;

public class SubComponent_5 extends ScreenComponent {
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        layoutId = R.layout.sub_component_5;
    }
}
