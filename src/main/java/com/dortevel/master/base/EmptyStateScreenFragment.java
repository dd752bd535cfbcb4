/*
 * Adjusts the shared header and content views on start, but only for Screen_17 instances.
 */
package com.dortevel.master.base;

import android.view.View;

import com.dortevel.master.fragment.screen.Screen_17;
import com.dortevel.master.global.GlobalState;

public class EmptyStateScreenFragment extends BaseScreenFragment {
	@Override
	public void onStart() {
		super.onStart();
		/*Handle Empty State*/
		if (this instanceof Screen_17) {
				// An empty list shows the header and hides the content; otherwise only the header
				// is hidden.
				if (componentList.size() == 0) {
					GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
					GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
				}
				else {
					GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
		
				}
			}
	}
}
