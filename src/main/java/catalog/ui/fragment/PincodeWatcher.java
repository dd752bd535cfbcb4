/*
 * Clears the error on AddNewAddressFragment's pincodeWrapper whenever its text changes.
 */
package catalog.ui.fragment;

class PincodeWatcher extends ErrorClearingWatcher {

    PincodeWatcher(AddNewAddressFragment fragment) {
        super(fragment.pincodeWrapper);
    }
}
