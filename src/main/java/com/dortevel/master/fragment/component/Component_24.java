/*
 * Screen component that, after base initialization, sets its layout resource to component_24.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

public class Component_24 extends ScreenComponent {

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_24;
	}
	
}
