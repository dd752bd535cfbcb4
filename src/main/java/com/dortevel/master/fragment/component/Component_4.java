/*
 * Screen component using layout component_4. Its getView inflates a new, parentless view on each
 * call, so initializeComponent must run first.
 */
package com.dortevel.master.fragment.component;

import android.view.View;

import com.dortevel.master.base.ScreenComponent;

public class Component_4 extends ScreenComponent {

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_4;
	}

	@Override
	public View getView() {
		return layoutInflater.inflate(layoutId, null);
	}

}
