/*
 * Screen component whose initialization sets its layout to component_11, the same layout
 * Component_11 uses.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

public class Component_41 extends ScreenComponent {

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_11;
	}

}
