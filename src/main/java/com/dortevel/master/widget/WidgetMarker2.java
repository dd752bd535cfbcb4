/*
 * Declares a public interface with no methods; implementing it adds no behavior.
 */
package com.dortevel.master.widget;

public interface WidgetMarker2 {
}
