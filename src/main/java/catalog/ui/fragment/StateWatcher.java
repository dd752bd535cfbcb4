/*
 * Clears the error on AddNewAddressFragment's stateWrapper whenever its text changes.
 */
package catalog.ui.fragment;

class StateWatcher extends ErrorClearingWatcher {

    StateWatcher(AddNewAddressFragment fragment) {
        super(fragment.stateWrapper);
    }
}
