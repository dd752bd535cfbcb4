/*
 * Checks an FWEditText when it loses focus, and clears a leftover error when it regains focus
 * while its component is still valid.
 */
package com.dortevel.master.widget;

import android.view.View;

import com.dortevel.master.util.AppUtil;

class FocusChangeValidator implements View.OnFocusChangeListener {

    final FWEditText editText;

    FocusChangeValidator(FWEditText widget) {
        editText = widget;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (editText.component.formIsComponentValid) {
                editText.clearError();
            }
        } else {
            // On blur, an empty field shows an error if it is mandatory and otherwise gets its
            // hint back. A non-empty field shows an error only when AppUtil.validateComponent
            // rejects it.
            if (editText.getText().toString().isEmpty()) {
                if (editText.component.isMendatory) {
                    editText.showError();
                } else {
                    editText.restoreHint();
                }
            } else {
                if (!AppUtil.validateComponent(editText.component)) {
                    editText.showError();
                }
            }
            // The current text is saved as placeholder after every blur, whether it is empty or
            // not.
            editText.placeholder = editText.getText().toString();
        }
    }

}
