package com.dortevel.master.fragment.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.instappy.tcb.R;
import com.dortevel.master.activity.FilePickerActivity;
import com.dortevel.master.adapter.ComponentRecyclerAdapter;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;
import com.dortevel.master.widget.FWRecyclerView;

import java.util.ArrayList;

/**
 * Dynamic form: its components are the fields, the last one the submit button, which validates
 * them and calls getData. A file field asks fileBrowser for a file; the chosen path comes back
 * through MotherActivity.onActivityResult to uploadFile and becomes the field's value.
 */
public class Screen_21 extends PopupScreenFragment {
	public int firstComponentId;
	public int fileBrowserPosition;
	int fileTypeCode;
	FWRecyclerView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new FWRecyclerView(getActivity());
		list.setId(R.id.linearlist);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		mView = list;
		setScreenData();
		setBackground();
		return mView;
	}

	private void setScreenData() {
		getScreenComponent();
		if (!componentList.isEmpty())
			firstComponentId = componentList.get(0).component.componentId;
		list.setAdapter(new ComponentRecyclerAdapter(GlobalState.getInstance().context, componentList, list));
	}

	@Override
	public void updateView() {
		super.updateView();
		if (componentList.isEmpty()) {
			setScreenData();
		} else {
			componentList.addAll(GlobalState.getInstance().screenNavigator.loadComponents(screenId, componentList.size(), false));
			list.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * requestCode is the field's file type, 12 to 15 (document, image, audio, video), or 3, the
	 * storage permission's request code, when the grant comes back for the type asked before.
	 */
	public void fileBrowser(int requestCode) {
		if (requestCode != 3)
			fileTypeCode = requestCode;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GlobalState.getInstance().layoutHelper.checkPermission(3, 3))
			return;
		String[] mediaTypes = {"image/*", "audio/*", "video/*"};
		if (fileTypeCode >= 13 && fileTypeCode <= 15)
			getActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mediaTypes[fileTypeCode - 13]), fileTypeCode);
		else
			getActivity().startActivityForResult(new Intent(getActivity(), FilePickerActivity.class), 12);
	}

	public void uploadFile(String path, int requestCode) {
		componentList.get(fileBrowserPosition).formComponentValue = path;
		try {
			((TextView) list.findViewHolderForAdapterPosition(fileBrowserPosition).itemView.findViewById(R.id.edttext)).setText(path);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the fields; the answer comes back to result.
	 */
	public void getData() {
		GlobalState.getInstance().screenNavigator.loadScreenWithData(screenId, AppUtil.buildFormJson(new ArrayList<ScreenComponent>(componentList)).toString());
	}

	/**
	 * 1 when the server took the form; on 0 ResponseHandler has shown its message.
	 */
	public void result(int success) {
		if (success == 1)
			Toast.makeText(getActivity(), getString(R.string.ThanksFragment), Toast.LENGTH_SHORT).show();
	}
}
