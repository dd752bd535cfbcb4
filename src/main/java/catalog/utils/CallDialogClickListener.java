package catalog.utils;

import android.content.DialogInterface;
import android.content.Intent;

import com.dortevel.master.global.GlobalState;

/**
 * The "Call" button of the call dialog: starts the call intent.
 */
class CallDialogClickListener implements DialogInterface.OnClickListener {
    final Intent callIntent;

    CallDialogClickListener(Intent callIntent) {
        this.callIntent = callIntent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GlobalState.getInstance().activity.startActivity(callIntent);
    }
}
