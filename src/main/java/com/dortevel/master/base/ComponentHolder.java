/*
 * Public fields only; httpMethod defaults to POST and state to 0 until a caller changes them.
 */
package com.dortevel.master.base;

import android.view.View;

import org.json.JSONObject;

// Placeholder for passing data
public class ComponentHolder{
	public String text;
	public byte state=0 ;
	public String url ;
	public JSONObject json;
	public int type;
	public String httpMethod = "POST";
	public View view;

}
