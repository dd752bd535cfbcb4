/*
 * Screen component that sets its layout to component_13 after base initialization. Its upDateView
 * override only passes the call to the base class.
 */
package com.dortevel.master.fragment.component;

import android.view.View;

import com.dortevel.master.base.ScreenComponent;

public class Component_13 extends ScreenComponent {

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_13;
	}

	@Override
	public void upDateView(View rootView, String string) {
		super.upDateView(rootView, string);

	}

}
