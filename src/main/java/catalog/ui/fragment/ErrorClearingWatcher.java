package catalog.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears a form field's error as soon as the user types into it; each field's watcher names its
 * wrapper.
 */
abstract class ErrorClearingWatcher implements TextWatcher {
    final TextInputLayout wrapper;

    ErrorClearingWatcher(TextInputLayout wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        wrapper.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
