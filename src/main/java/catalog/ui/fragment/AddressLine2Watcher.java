/*
 * Clears the error on AddNewAddressFragment's addressLine2Wrapper whenever its text changes.
 */
package catalog.ui.fragment;

class AddressLine2Watcher extends ErrorClearingWatcher {

    AddressLine2Watcher(AddNewAddressFragment fragment) {
        super(fragment.addressLine2Wrapper);
    }
}
