/*
 * A package-private class with no fields or methods.
 */
package com.dortevel.master.widget;

class WidgetPlaceholder
{
}
