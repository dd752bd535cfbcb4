/*
 * Applies the saved background image to a fragment's background view and shows its title in the
 * shared activity's toolbar. screen_title is written into saved state and read back in
 * onViewCreated, so the title survives recreation. Analytics are sent through a screen-tracking
 * task started per call.
 */
package catalog.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

public class CommonRetailFragment extends Fragment{

	private String screenName;
	public String screen_title;

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		if(savedInstanceState != null){
			screen_title = savedInstanceState.getString("screen_title");
		}

		// The cast assumes any view with this id is a BaseImageView. Screens whose current
		// fragment class is named ProductInfo_Screen, in any letter case, keep their own
		// background.
		BaseImageView background = (BaseImageView) v.findViewById(R.id.background);
		if( background != null && !GlobalState.getInstance().currentFragment.getClass().getSimpleName().equalsIgnoreCase("ProductInfo_Screen") ){
			// FIT_XY is set before loading so the image is stretched to fill the view.
			background.setScaleType(ImageView.ScaleType.FIT_XY);
			setBackground(background);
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


	private void setBackground(BaseImageView background) {
		if( background != null ){
			// The marker tag goes on a separate key, and the plain tag becomes the URL that
			// getMyJson reads. An unset "background" preference gives an empty URL, so only the
			// placeholder is drawn.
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
	 * The toolbar shows screen_title rather than the name passed in, which is only stored.
	 * Failures from a missing activity are printed and ignored.
	 */
	public void updateScreenTitle(String _screen_name, FragmentManager.BackStackEntry backStackEntry) {
		try {
			screenName = _screen_name;

			GlobalState.getInstance().activity.setToolbarTitle(screen_title, R.drawable.menu);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sendStringToAnalytics(String name) {
		new ScreenTrackingRetailTask(this).execute(name);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Saving the title here is what lets onViewCreated restore it after recreation.
		savedInstanceState.putString("screen_title", screen_title);
		super.onSaveInstanceState(savedInstanceState);
	}
}
