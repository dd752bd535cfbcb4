/*
 * Screen component whose initialization sets its layout to component_26, the same layout
 * Component_26 uses.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

public class Component_54 extends ScreenComponent {
	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_26;
	}
}
