package com.dortevel.master.widget;

/**
 * Declares no fields or methods, so it holds no state.
 */
public class PlaceholderClass {
}
