package com.dortevel.master.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.dortevel.master.util.AppUtil;

/**
 * Keeps the form field's value in its component as the user types, and clears a shown error once
 * the text passes validation. Errors themselves are shown on focus loss (FocusChangeValidator).
 */
class InputTextWatcher implements TextWatcher {

	final FWEditText editText;

	InputTextWatcher(FWEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.component.formComponentValue = s.toString();
		if (s.length() > 0 && AppUtil.validateComponent(editText.component)) {
			editText.component.formIsComponentValid = true;
			editText.clearError();
		}
	}
}
