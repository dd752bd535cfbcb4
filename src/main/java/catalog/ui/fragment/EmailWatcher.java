/*
 * Clears the error on ProfileFragment's editTextEmailWrapper whenever its text changes.
 */
package catalog.ui.fragment;

class EmailWatcher extends ErrorClearingWatcher {

    EmailWatcher(ProfileFragment fragment) {
        super(fragment.editTextEmailWrapper);
    }
}
