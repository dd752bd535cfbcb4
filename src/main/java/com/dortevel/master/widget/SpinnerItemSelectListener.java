package com.dortevel.master.widget;

import android.view.View;
import android.widget.AdapterView;

import com.dortevel.master.util.AppUtil;

class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
	final FWSpinner spinner;

	SpinnerItemSelectListener(FWSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Any selection marks the field as clicked and valid, and clears the error icon and the
		// error text.
		spinner.componentHolder.isClicked = true;
		spinner.componentHolder.isValid = true;

		spinner.errorIcon.setVisibility(View.GONE);
		// values must hold an entry for every adapter position.
		spinner.componentHolder.formComponentValue = spinner.values.get(position);
		spinner.componentHolder.formIsComponentValid = true;
		spinner.errorText.setText("");

		if (spinner.labelView != null) {
			spinner.labelView.setTextColor(AppUtil.safeParseColor("#8b8b8b"));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
