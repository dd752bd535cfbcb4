/*
 * Shows screen components in a one-column vertical RecyclerView, or a no-event layout when there
 * are none. setComponents must be called before the view is created, because onCreateView reads
 * the list once to choose which view to show and to build the adapter.
 */
package com.dortevel.master.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.ComponentRecyclerAdapter;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWRecyclerView;

import java.util.ArrayList;

public class ComponentGridFragment extends Fragment {
	ArrayList<ScreenComponent> components;
	StaggeredGridLayoutManager layoutManager;

	public void setComponents(ArrayList<ScreenComponent> components) {
		this.components = components;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.list_layout, container, false);
		FWRecyclerView recyclerView = (FWRecyclerView) view.findViewById(R.id.list);

		// One span with vertical orientation lays the items out as a single scrolling column.
		layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(false);

		LinearLayout noEventLayout = (LinearLayout) view.findViewById(R.id.noEvent);
		// Null and empty lists both take this branch; INVISIBLE keeps the list's space in the
		// layout while the no-event view shows.
		if (components == null || components.size() == 0) {
			recyclerView.setVisibility(View.INVISIBLE);
			noEventLayout.setVisibility(View.VISIBLE);
		} else {
			noEventLayout.setVisibility(View.GONE);

			recyclerView.getMyJson();

			ComponentRecyclerAdapter adapter = new ComponentRecyclerAdapter(GlobalState.getInstance().context, components, recyclerView);
			recyclerView.setAdapter(adapter);
		}

		return view;
	}

}
