/*
 * Holds the screen title, restored from saved state when one exists, and pushes it to the shared
 * activity's toolbar. The class can also mark a BaseImageView as a background and start a
 * screen-tracking task for analytics.
 */
package catalog.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import catalog.utils.Utility;

import com.google.android.gms.analytics.Tracker;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

public class CommonMergeFragment extends Fragment{

	private String screenName;
	public String screen_title, title;
	public int flag;
	Tracker tracker;

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		if(savedInstanceState != null){
			// Only screen_title is restored; title and flag keep their defaults after recreation.
			screen_title = savedInstanceState.getString("screen_title");
		}


	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v =  super.onCreateView(inflater, container, savedInstanceState);

		return v;
	}


	/**
	 * Tags the view as a background, uses the "background" preference as its URL and reloads it at
	 * once. An unset preference yields an empty URL, so only the placeholder shows.
	 */
	private void setBackground(BaseImageView background) {

		if( background != null ){
			background.setTag(R.id.tag_is_background, "backgroundImage");
			background.setTag(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("background", ""));
			background.getMyJson();
		}


	}

	public void refreshView(){

	}


	@Override
	public void onResume() {

		super.onResume();

	}

	/**
	 * The toolbar receives screen_title, not the passed name, which is only stored. A missing
	 * activity is caught and printed.
	 */
	public void updateScreenTitle(String _screen_name, FragmentManager.BackStackEntry backStackEntry) {
		try {
			screenName = _screen_name;
			GlobalState.getInstance().activity.setToolbarTitle(screen_title, R.drawable.menu);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each call starts a new tracking task for the given screen name.
	 */
	public void sendStringToAnalytics(String name) {
		new ScreenTrackingMergeTask(this).execute(name);
		
	}


}
