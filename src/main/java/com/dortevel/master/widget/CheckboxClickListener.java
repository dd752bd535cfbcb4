/*
 * Handles a click on one option checkbox of an FWCheckbox field. Checking a box marks the form
 * component valid and clears its error text. Every click, checked or unchecked, passes the box's
 * new state and its option index to updateOptionValue.
 */
package com.dortevel.master.widget;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

class CheckboxClickListener implements View.OnClickListener {

    final FWCheckbox checkbox;

    final AppCompatCheckBox box;

    final int index;

    CheckboxClickListener(FWCheckbox checkbox, AppCompatCheckBox box, int index) {
        this.checkbox = checkbox;
        this.box = box;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (box.isChecked()) {
            checkbox.formComponent.formIsComponentValid = true;
            checkbox.errorTextView.setText("");
        }
        checkbox.updateOptionValue(box, index, box.isChecked());
    }

}
