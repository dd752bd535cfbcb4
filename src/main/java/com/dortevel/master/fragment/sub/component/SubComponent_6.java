/*
 * Runs ScreenComponent's own initialization, then sets this component's layout to the component_1
 * resource.
 */
package com.dortevel.master.fragment.sub.component;

import com.instappy.tcb.R;
import com.dortevel.master.base.ScreenComponent;

public class SubComponent_6 extends ScreenComponent {
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        layoutId = R.layout.component_1;
    }
}
