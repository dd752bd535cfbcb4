/*
 * Screen component that, after base initialization, sets its layout resource to component_11.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

public class Component_11 extends ScreenComponent {

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_11;
	}
	
}
