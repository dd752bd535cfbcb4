/*
 * Clears the error on AddNewAddressFragment's countryWrapper whenever its text changes.
 */
package catalog.ui.fragment;

class CountryWatcher extends ErrorClearingWatcher {

    CountryWatcher(AddNewAddressFragment fragment) {
        super(fragment.countryWrapper);
    }
}
