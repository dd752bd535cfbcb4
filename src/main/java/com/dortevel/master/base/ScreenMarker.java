/*
 * Empty marker type; BaseScreenFragment and ScreenFragment implement it.
 */
package com.dortevel.master.base;

public interface ScreenMarker {
}
