package com.dortevel.master.widget;

/**
 * The listener an FWListView holds for changes of its images; it declares nothing to call.
 */
public interface ImageChangeListener {
}
