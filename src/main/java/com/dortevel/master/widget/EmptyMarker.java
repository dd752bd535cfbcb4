/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dortevel.master.widget;

class EmptyMarker {
}
