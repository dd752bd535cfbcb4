package com.dortevel.master.widget;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

class FWRadioButtonClickListener implements View.OnClickListener
{
    final FWRadioButtons buttons;
    final AppCompatRadioButton button;
    final int position;

    FWRadioButtonClickListener(FWRadioButtons buttons, AppCompatRadioButton button, int position)
    {
        this.buttons = buttons;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // The form value is the button's label text, not its position.
        buttons.screenComponent.formComponentValue = button.getText().toString();

        // Single selection is kept by hand: -1 means none checked, otherwise the previous button,
        // unless it is the tapped one, is unchecked before the new index is stored.
        if(buttons.checkedIndex != -1 && buttons.checkedIndex != position)
        {
            buttons.radioButtons.get(buttons.checkedIndex).setChecked(false);
        }

        buttons.checkedIndex = position;
    }
}
