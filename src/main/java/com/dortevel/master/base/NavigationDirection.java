/*
 * Direction of a screen change: forward, backward or none.
 */
package com.dortevel.master.base;

public enum NavigationDirection {
	SCREEN_NAVIGATION_FORWARD,
	SCREEN_NAVIGATION_BACKWORD,
	SCREEN_NAVIGATION_NONE
}
