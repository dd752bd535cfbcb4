/*
 * Base fragment for app screens. Its public fields carry a screen's identity, properties and
 * components, and its empty hooks (initializeScreen, updateView, setBackground, setActionBar) are
 * for subclasses to fill. When the fragment is recreated from saved state, onCreate runs
 * initializeScreen. Every pause hides the shared header layout held in GlobalState.
 */
package com.dortevel.master.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.dortevel.master.global.GlobalState;

import java.util.List;

public class BaseScreenFragment extends Fragment implements ScreenMarker{
	/**
	 * Starts at -1, as do calledByComponentId and calledByScreenId.
	 */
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
	public int compCount = 0;
	public int hasData = 0;
	public int dirtyFlag;
	public String screenProperties;
	public int calledByComponentId = -1;
	public int calledByScreenId = -1;
	public boolean pagination = false;
	public boolean localScreen = false;
	public boolean calledByComponent;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh fragment, which has a null bundle, skips initializeScreen here.
		if (savedInstanceState != null) {
			initializeScreen();
		}	
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {	
		super.onViewCreated(view, savedInstanceState);
	}

	public void initializeScreen() {
	}

	public void updateView() {
	}
	
	public void setBackground() {
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

	}

	public void setActionBar() {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();		
		// Runs after super.onPause, so the global header is hidden whenever any screen built on
		// this class leaves the foreground.
		GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}		
}
