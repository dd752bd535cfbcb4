/*
 * Clears the error on AddNewAddressFragment's addressLine1Wrapper whenever its text changes.
 */
package catalog.ui.fragment;

class AddressLine1Watcher extends ErrorClearingWatcher {

    AddressLine1Watcher(AddNewAddressFragment fragment) {
        super(fragment.addressLine1Wrapper);
    }
}
