/*
 * Immutable pair of a tab type and the screen id it links to.
 */
package com.dortevel.master.bean;

public class Tablinks {

	int tabType;
	int linkToScreen;

	public Tablinks(int tabType, int linkToScreen) {
		super();
		this.tabType = tabType;
		this.linkToScreen = linkToScreen;
	}

	public int getTabType() {
		return tabType;
	}

	public int getLinkToScreen() {
		return linkToScreen;
	}
}
