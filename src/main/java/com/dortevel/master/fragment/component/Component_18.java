/*
 * Screen component that sets its layout to component_18 and declares a package-private list of
 * sub-components.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

import java.util.List;

public class Component_18 extends ScreenComponent {
    List<ScreenComponent> subComponentList;


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        layoutId = com.instappy.tcb.R.layout.component_18;
    }

}
