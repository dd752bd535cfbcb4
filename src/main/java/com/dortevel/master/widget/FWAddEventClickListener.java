/*
 * Handles a tap on the add-event view. When the component's kind is "added" in any case, it asks
 * the user through a YES/NO dialog built on the shared activity. Otherwise it passes the component
 * straight to the view's addEventToCalendar.
 */
package com.dortevel.master.widget;

import android.app.AlertDialog;
import android.view.View;

import com.instappy.tcb.R;
import com.dortevel.master.fragment.component.Component_9;
import com.dortevel.master.global.GlobalState;

class FWAddEventClickListener implements View.OnClickListener
{
    final Component_9 component;
    final FWAddEventTextView view;

    FWAddEventClickListener(FWAddEventTextView view, Component_9 component)
    {
        this.view = view;
        this.component = component;
    }

    @Override
    public void onClick(View v)
    {
        if(component.kind.equalsIgnoreCase("added"))
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GlobalState.getInstance().activity);

            alertDialogBuilder.setMessage(view.getResources().getText(R.string.event_already_added));
            // Both dialog listeners are given this listener, whose fields hold the view and the
            // component.
            alertDialogBuilder.setPositiveButton("YES", new DialogConfirmListener(this));

            alertDialogBuilder.setNegativeButton("NO", new DialogCancelListener(this));

            alertDialogBuilder.show();
        }
        else
        {
            view.addEventToCalendar(component);
        }
    }
}
