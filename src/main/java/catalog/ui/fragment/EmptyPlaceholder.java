/*
 * Declares an empty package-private class with no members.
 */
package catalog.ui.fragment;

class EmptyPlaceholder {
}
