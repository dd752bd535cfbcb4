package com.dortevel.master.widget;

/**
 * Gives the indicator color for each tab. SlidingTabStrip uses it instead of its palette when one
 * is set.
 */
public interface ColorProvider {
	/**
	 * @param position Position in the set
	 * @return Color to be used for <code>position</code>
	 */
	int getColor(int position);
}
