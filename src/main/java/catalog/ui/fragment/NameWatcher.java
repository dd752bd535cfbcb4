/*
 * Clears the error on ProfileFragment's editTextNameWrapper whenever its text changes.
 */
package catalog.ui.fragment;

class NameWatcher extends ErrorClearingWatcher {

    NameWatcher(ProfileFragment fragment) {
        super(fragment.editTextNameWrapper);
    }
}
