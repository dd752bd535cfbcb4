/*
 * Declares no members, so implementing it adds no behaviour.
 */
package com.dortevel.master.widget;

public interface WidgetMarker
{
}
