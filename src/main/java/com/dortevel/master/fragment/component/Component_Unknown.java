/*
 * Screen component that, after base initialization, sets its layout resource to the unknown
 * layout.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

public class Component_Unknown extends ScreenComponent {

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.unknown;
	}
}
