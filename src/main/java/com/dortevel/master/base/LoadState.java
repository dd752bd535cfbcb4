/*
 * Three stages of a load: not started, started and finished.
 */
package com.dortevel.master.base;

public enum LoadState {

	NOT_INITIATED,

	INITIATED,

	FINISHED
}
