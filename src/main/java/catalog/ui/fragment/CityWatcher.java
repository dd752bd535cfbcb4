/*
 * Clears the error on AddNewAddressFragment's cityWrapper whenever its text changes.
 */
package catalog.ui.fragment;

class CityWatcher extends ErrorClearingWatcher {

    CityWatcher(AddNewAddressFragment fragment) {
        super(fragment.cityWrapper);
    }
}
