/*
 * Screen component using layout component_9 that also carries public event fields. These are start
 * and end timestamps, a heading and subheading, a kind, and an event id that starts at -1.
 */
package com.dortevel.master.fragment.component;

import com.dortevel.master.base.ScreenComponent;

import java.sql.Timestamp;

public class Component_9 extends ScreenComponent {

	public Timestamp endTime;
	public Timestamp strTime = null;
	public long eventAutoId = -1;
	public String heading;
	public String subHeading;
	public String kind = null;

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		layoutId = com.instappy.tcb.R.layout.component_9;

	}

}
