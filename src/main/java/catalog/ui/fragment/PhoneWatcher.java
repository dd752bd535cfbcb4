/*
 * Clears the error on ProfileFragment's editTextPhoneWrapper whenever its text changes.
 */
package catalog.ui.fragment;

class PhoneWatcher extends ErrorClearingWatcher {

    PhoneWatcher(ProfileFragment fragment) {
        super(fragment.editTextPhoneWrapper);
    }
}
