/*
 * Screen component that, after base initialization, sets its layout resource to component_58.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

public class Component_58 extends ScreenComponent {
	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_58;
	}
}
