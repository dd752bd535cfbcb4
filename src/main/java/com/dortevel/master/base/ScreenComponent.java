/*
 * Base model for one component on a screen: its public fields carry the component's id, link
 * target, properties and form validation state. initializeComponent must run before getView,
 * because it takes the context and inflater from GlobalState and parses componentProperties into
 * componentJsonObject. getView inflates layoutId once and returns that same view afterwards.
 * createFragment, upDateView and onError are empty hooks for subclasses.
 */
package com.dortevel.master.base;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dortevel.master.bean.Component;
import com.dortevel.master.global.GlobalState;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenComponent {
	public Component component;
	public View view;
	public String formComponentKey;
	public String formComponentValue;
	public boolean formIsComponentValid;
	public int formValidationError;
	public int component_id;
	public int linkTo;
	public String actionData;
	public String componentProperties;
	public String title;
	public Context context;
	public LayoutInflater layoutInflater;
	public int layoutId;
	public JSONObject componentJsonObject;
	public boolean isValid;
	public boolean isClicked;
	public boolean isMendatory;
	public String inputType;
	public int minLength;
	public int maxLength;
	public boolean childClickEnabled;
	View tempView;
	public boolean checkOnClick;
	public String backgroundColor;
	private final String BACKGROUND = "background";

	public ScreenComponent() {
		this.isValid = false;
		this.isClicked = false;
		this.isMendatory = false;
		this.inputType = "";
		this.minLength = -1;
		this.maxLength = -1;
		this.formComponentKey = "";
		this.formComponentValue = "";
		this.formIsComponentValid = true;
		this.formValidationError = -1;
		this.childClickEnabled = false;
		this.component = new Component();
		this.checkOnClick = true;
	}

	public void initializeComponent() {
		context = GlobalState.getInstance().context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null componentProperties throws NullPointerException and bad JSON throws
		// JSONException. Both are printed and leave componentJsonObject as it was.
		try {
			componentJsonObject = new JSONObject(componentProperties);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	public Fragment createFragment() {
		return null;
	}

	public void upDateView(View view, String type) {
	}

	public void onError() {
	}

	public View getView() {
		if (tempView == null) {
			// Inflating with a null root applies no parent layout parameters. The view is cached
			// in tempView, so later calls return the same instance.
			tempView = layoutInflater.inflate(layoutId, null);
		}
		return tempView;
	}

}
