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
		// Any selection marks the field as clicked and valid, and hides and clears the
		// error text.
		spinner.screenComponent.isClicked = true;
		spinner.screenComponent.isValid = true;

		spinner.errorText.setVisibility(View.GONE);
		// options must hold an entry for every adapter position.
		spinner.screenComponent.formComponentValue = spinner.options.get(position);
		spinner.screenComponent.formIsComponentValid = true;
		spinner.errorText.setText("");

		if (spinner.asterisk != null) {
			spinner.asterisk.setTextColor(AppUtil.safeParseColor("#8b8b8b"));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
