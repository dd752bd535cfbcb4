/*
 * Screen fragment that keeps its identity and JSON properties, restores them after recreation, and
 * syncs its dirty flag to the screen table on each resume. onSaveInstanceState writes the saved
 * fields, and onActivityCreated reads them back and then calls initializeScreen to reset the
 * component list and parse the properties. onStart picks which shared progress view shows, and
 * onResume runs updateView, which hides both views before any database write.
 */
package com.dortevel.master.base;

import android.app.Fragment;
import android.content.ContentValues;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenFragment extends Fragment implements ScreenMarker {

	public int parentId = -1;
	public int screenId = 0;
	public String tag;
	public String timeStamp;
	public String title;
	public int flag;
	public int screenType;
	public View mView;
	public int childCount;
	public List<ScreenComponent> componentList;
	public int hasData = 0;
	public int dirtyFlag;
	public boolean pagination = false;
	public boolean updated = false;

	public JSONObject screenJsonObject;
	public String screenProperties;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("VIEWPAGER", "onCreate");

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Restore happens here rather than in onCreate, so the fields only come back once the
		// activity exists. Title and flag are not part of the saved state.
		if (savedInstanceState != null) {
			Log.e("VIEWPAGER", "savedinstance");
			parentId = savedInstanceState.getInt("parentId");
			screenId = savedInstanceState.getInt("screenId");
			screenType = savedInstanceState.getInt("screenType");
			childCount = savedInstanceState.getInt("childCount");
			tag = savedInstanceState.getString("tag");
			dirtyFlag = savedInstanceState.getInt("dirtyFlag");
			timeStamp = savedInstanceState.getString("timeStamp");
			screenProperties = savedInstanceState.getString("screenProperties");

			initializeScreen();

		}

	}

	public void initializeScreen() {
		Log.e("VIEWPAGER", "initialize");
		// The list is reset to empty on each call, so onStart after a restore sees zero components
		// until getScreenComponent loads them.
		componentList = new ArrayList<ScreenComponent>();
		// A JSONException is printed and leaves screenJsonObject unchanged, so setBackground may
		// work on old or null JSON.
		try {
			screenJsonObject = new JSONObject(screenProperties);
		} catch (JSONException e) {			
			e.printStackTrace();
		}

	}

	public void getScreenComponent() {
		Log.e("VIEWPAGER", "get component");
		// Passes the current count and true; the returned list replaces the old one.
		componentList = GlobalState.getInstance().screenNavigator.loadComponents(screenId, componentList.size(), true);
	}

	public void updateView() {
		GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
		GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
		Log.e("VIEWPAGER", "update");
		// Only flags 2 and 3 reach the database: flag 3 is stored as 1 and flag 2 as 0. The store
		// is closed in finally, even if open fails.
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

	public void setBackground() {
		try {
			// A missing background object throws and drops to the color fallback.
			JSONObject backJson = screenJsonObject.getJSONObject("background");
			if (backJson != null) {
				GlobalState.getInstance().backgroundStyler.apply(mView, backJson);
			}
		} catch (Exception e) {
			String color;
			try {
				// optString gives an empty string for a missing key, which skips coloring. A null
				// screenJsonObject throws here instead, and the database color is used.
				color = screenJsonObject.optString("background_color");
			} catch (Exception e1) {
				color = GlobalState.getInstance().database.getBackgroundColor();
			}
			if (!"".equals(color)) {
				mView.setBackgroundColor(AppUtil.safeParseColor(color));
			}
		}
	}

	public void setActionBar() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("VIEWPAGER", "outState");
		outState.putInt("parentId", parentId);
		outState.putInt("screenId", screenId);
		outState.putInt("screenType", screenType);
		outState.putInt("childCount", childCount);
		outState.putString("tag", tag);
		outState.putInt("dirtyFlag", dirtyFlag);
		outState.putString("timeStamp", timeStamp);
		outState.putString("screenProperties", screenProperties);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStart() {		
		// requestScreen without scheduling only asks: true means no load of this screen is running
		// or queued, and both progress views are hidden. While one runs, an empty list shows the
		// header and a filled one the content progress. componentList must be set before
		// onStart.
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

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume. Returning to the screen hides both shared views and, when the flag
		// is 2 or 3, writes the dirty flag again.
		updateView();
	}
}
