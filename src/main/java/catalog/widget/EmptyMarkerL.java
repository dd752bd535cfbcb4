/*
 * Declares an empty package-private class with no fields or methods.
 */
package catalog.widget;

class EmptyMarkerL {
}
