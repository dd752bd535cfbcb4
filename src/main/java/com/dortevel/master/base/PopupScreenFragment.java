/*
 * Popup screen fragment that reads its title and popup flag from a JSON property string and writes
 * its dirty flag back to the screen table. On recreation, onCreate restores the saved fields and
 * rebuilds the screen before setting the action bar title. A fresh view with a positive screen id
 * instead asks the navigator to update dirty screens. onStart picks which shared progress view to
 * show from the request manager and the component count.
 */
package com.dortevel.master.base;

import android.content.ContentValues;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;

import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class PopupScreenFragment extends BaseScreenFragment {

	public JSONObject screenJsonObject;
	/**
	 * These hide the base class fields of the same name, so code holding a BaseScreenFragment
	 * reference reads the base copies, not these.
	 */
	public int calledByScreenId = -1;
	public int calledByComponentId = -1;
	public boolean containsAdd = false;
	public boolean isByPassScreen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// super.onCreate has already run initializeScreen once on restore, before these fields are
		// read back, so it runs again below with the restored properties.
		if (savedInstanceState != null) {

			parentId = savedInstanceState.getInt("parentId");
			screenId = savedInstanceState.getInt("screenId");
			screenType = savedInstanceState.getInt("screenType");
			childCount = savedInstanceState.getInt("childCount");
			tag = savedInstanceState.getString("tag");
			dirtyFlag = savedInstanceState.getInt("dirtyFlag");
			title = savedInstanceState.getString("title");
			flag = savedInstanceState.getInt("flag");
			timeStamp = savedInstanceState.getString("timeStamp");
			screenProperties = savedInstanceState.getString("screenProperties");
			calledByScreenId = savedInstanceState.getInt("calledByScreenId");
			calledByComponentId = savedInstanceState.getInt("calledByComponentId");
			containsAdd = savedInstanceState.getBoolean("containsAdd");
			initializeScreen();

		}
		// Any exception, such as a missing action bar, is printed and ignored, so the title here
		// may still be null.
		try {
			getActivity().getActionBar().setTitle(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (savedInstanceState == null && screenId > 0) {
			GlobalState.getInstance().screenNavigator.updateDirtyScreen();
		}
	}

	@Override
	public void initializeScreen() {
		super.initializeScreen();

		componentList = new ArrayList<ScreenComponent>();

		// Every failure is swallowed here. If parsing fails, title and flag keep their old values.
		// If title is missing, flag is left unchanged as well, because getString throws first.
		try {

			screenJsonObject = new JSONObject(screenProperties);
			title = screenJsonObject.getString("title");
			flag = screenJsonObject.getInt("popup_flag");

		} catch (Exception e) {

		}

	}

	public void getScreenComponent() {
		// Passes the current count and false; the returned list replaces componentList, which must
		// already be non-null.
		componentList = GlobalState.getInstance().screenNavigator.loadComponents(screenId, componentList.size(), false);
	}

	public void updateView() {
		super.updateView();
		// Only flags 2 and 3 touch the database: flag 3 is stored as 1 and flag 2 as 0, and any
		// other value leaves the row alone. close runs in finally, even after a failed open.
		if (dirtyFlag == 2 || dirtyFlag == 3) {
			ContentStore database = new ContentStore(GlobalState.getInstance().context);
			try {
				database.open();
				ContentValues values = new ContentValues();
				if (dirtyFlag == 3) {
					values.put("dirty_flag", 1);
				} else if (dirtyFlag == 2) {
					values.put("dirty_flag", 0);
				}
				database.updateWhere("table_screen", "screen_id", screenId, values);

			} catch (SQLException e) {			
				e.printStackTrace();
			} finally {
				database.close();
			}
		}
	}

	@Override
	public void setBackground() {
		super.setBackground();
		try {
			// getJSONObject throws when there is no background object, which leads to the color
			// fallback below.
			JSONObject backJson = screenJsonObject.getJSONObject("background");
			if (backJson != null) {
				GlobalState.getInstance().backgroundStyler.apply(mView, backJson);
			}
		} catch (Exception e) {
			String color;
			try {
				// optString returns an empty string for a missing key, and an empty string skips
				// the coloring. Only a null screenJsonObject throws here, which falls back to the
				// database color.
				color = screenJsonObject.optString("background_color");
			} catch (Exception e1) {
				color = GlobalState.getInstance().database.getBackgroundColor();
			}
			if (!"".equals(color)) {
				mView.setBackgroundColor(AppUtil.safeParseColor(color));
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Each key written here is read back in onCreate. isByPassScreen is not saved, so it is
		// false after recreation.
		outState.putInt("parentId", parentId);
		outState.putInt("screenId", screenId);
		outState.putInt("screenType", screenType);
		outState.putInt("childCount", childCount);
		outState.putString("tag", tag);
		outState.putInt("dirtyFlag", dirtyFlag);
		outState.putString("timeStamp", timeStamp);
		outState.putString("title", title);
		outState.putInt("flag", flag);
		outState.putString("screenProperties", screenProperties);
		outState.putInt("calledByScreenId", calledByScreenId);
		outState.putInt("calledByComponentId", calledByComponentId);
		outState.putBoolean("containsAdd", containsAdd);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onStart() {
		// requestScreen without scheduling only asks: true means no load of this screen is running
		// or queued, and both progress views are hidden. While one runs, an empty list shows the
		// header and a filled one the content progress.
		if (GlobalState.getInstance().requestManager.requestScreen(screenId, 0, false, false)) {
			GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
			GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
		} else {
			if (componentList.size() == 0) {
				GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
				GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
			} else {
				GlobalState.getInstance().contentFrame.setVisibility(View.VISIBLE);
				GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
			}
		}
		super.onStart();
	}

}
