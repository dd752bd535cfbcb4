/*
 * Screen component whose initialization sets its layout to component_33, the same layout
 * Component_33 uses.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

public class Component_100 extends ScreenComponent {

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_33;
	}
	
}
