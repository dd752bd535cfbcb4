/*
 * Screen component whose initialization sets its layout to component_24, the same layout
 * Component_24 uses.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

public class Component_28 extends ScreenComponent {

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_24;
	}
	

}
