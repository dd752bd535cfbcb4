/*
 * Shows search results in a one-column list whose adapter holds componentList, the list that
 * getText and onDataReceive change in place and then announce with notifyDataSetChanged.
 * searchText ties each answer to its query: getText sets it and asks for results from offset 0,
 * and updateView asks for the next page with the current size as offset. onDataReceive accepts
 * only answers whose url equals searchText.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.ComponentRecyclerAdapter;
import com.dortevel.master.base.EmptyStateScreenFragment;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search results. getText searches for a query, updateView asks for the next page, and
 * onDataReceive appends the answer's screen_data.comp_array, whose components have the keys of a
 * screen's components (comp_id, comp_type, linkto_screenid, comp_elements).
 */
public class Screen_17 extends EmptyStateScreenFragment {
	/**
	 * Empty until the first getText; while it is empty, updateView asks for nothing.
	 */
	public String searchText = "";
	FWRecyclerView list;
	ComponentRecyclerAdapter recyclerAdapter;

	public Screen_17() {
		// Made here rather than in onCreateView, so getText and onDataReceive can fill it before
		// the view exists.
		componentList = new ArrayList<ScreenComponent>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		title = getString(R.string.SearchFragment);
		mView = inflater.inflate(R.layout.fragment_list, container, false);
		list = (FWRecyclerView) mView.findViewById(R.id.listView);
		list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		recyclerAdapter = new ComponentRecyclerAdapter(GlobalState.getInstance().context, componentList, list);
		list.setAdapter(recyclerAdapter);
		return mView;
	}

	/**
	 * Starts a new search; the results of the previous one are cleared.
	 */
	public void getText(String query) {
		searchText = query;
		componentList.clear();
		// Null until onCreateView has run, for example when a query comes before the view.
		if (recyclerAdapter != null)
			recyclerAdapter.notifyDataSetChanged();
		// Offset 0, since the list was just cleared.
		GlobalState.getInstance().screenNavigator.loadScreenByTag(query, 0);
	}

	@Override
	public void updateView() {
		super.updateView();
		// The list size serves as the offset: with 20 results shown, the next request starts at
		// 20.
		if (!searchText.isEmpty())
			GlobalState.getInstance().screenNavigator.loadScreenByTag(searchText, componentList.size());
	}

	/**
	 * url is the query the answer belongs to; answers to an earlier query are dropped.
	 */
	public void onDataReceive(JSONObject json, String url) {
		// The match is exact, so a late answer for "shoe" that arrives after "shoes" was searched
		// is dropped.
		if (!searchText.equals(url))
			return;
		JSONObject screenData = json.optJSONObject("screen_data");
		// A missing screen_data or comp_array leaves comps null and the loop runs zero times.
		JSONArray comps = screenData == null ? null : screenData.optJSONArray("comp_array");
		for (int i = 0; comps != null && i < comps.length(); i++) {
			try {
				JSONObject comp = comps.getJSONObject(i);
				// comp_elements is a JSON string holding one object. It is parsed and wrapped in a
				// one-item array for createComponentsFromJson. A string that fails to parse throws
				// and skips only this entry.
				JSONArray elements = new JSONArray().put(new JSONObject(comp.getString("comp_elements")));
				for (ScreenComponent component : GlobalState.getInstance().screenNavigator.createComponentsFromJson(screenId, comp.optInt("comp_id"), elements, comp.optString("comp_type"))) {
					// Every component built from the entry gets the entry's link target; a missing
					// linkto_screenid gives 0.
					component.component.linkTO = comp.optInt("linkto_screenid");
					componentList.add(component);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (recyclerAdapter != null)
			recyclerAdapter.notifyDataSetChanged();
		// Tests the whole list, not this page, so an empty later page after earlier results shows
		// no toast.
		if (componentList.isEmpty())
			Toast.makeText(getActivity(), getString(R.string.empty_search_message), Toast.LENGTH_LONG).show();
	}
}
