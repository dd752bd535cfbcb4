/*
 * Shows a blocking screen that hides the activity's toolbar and its padding view and locks the
 * navigation drawer shut, leaving a message text and one request button. Pressing the button opens
 * a dialog that cannot be cancelled. Its OK button resets the local content database and then
 * finishes the activity.
 */
package com.dortevel.master.fragment.screen;

import android.content.DialogInterface;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.base.BaseScreenFragment;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;

public class Screen_App_Invalid extends BaseScreenFragment {
	View rootView;
	TextView textView;
	Button btn_publish;
	AppCompatDialog appCompatDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.app_invalid_screen,container,false);

		textView = (TextView) rootView.findViewById(R.id.text);
		btn_publish = (Button) rootView.findViewById(R.id.request);

		GlobalState.getInstance().activity.toolbar.setVisibility(View.GONE);
		GlobalState.getInstance().activity.findViewById(R.id.actionBarPadding).setVisibility(View.GONE);

		// drawerLayout may be null, so locking is skipped when the activity has no drawer.
		if (GlobalState.getInstance().activity.drawerLayout != null) {
			GlobalState.getInstance().activity.drawerLayout
					.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

		btn_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("");
				builder.setMessage("Your request has been sent to the publisher. Thank you for using our app");
				// Because the dialog cannot be cancelled, back or a tap outside it cannot dismiss
				// it, so OK is the only way out.
				builder.setCancelable(false);
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

							try {
								ContentStore database = new ContentStore(GlobalState.getInstance().context);
								// A SQLException from opening or resetting is printed, and the
								// code still goes on to finish. Any other exception skips finish:
								// the finally block closes the store, and then the outer catch
								// swallows the exception.
								try {
									database.open();
									database.resetDatabase();
								} catch (SQLException e) {
									e.printStackTrace();
								} finally {
									try {
										database.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								getActivity().finish();
							} catch (Exception e) {}
					}
				});
				appCompatDialog = builder.create();
				appCompatDialog.show();
			}
		});

		return  rootView;
	}
}
