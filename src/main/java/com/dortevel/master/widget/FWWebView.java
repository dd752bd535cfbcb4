package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;

import org.json.JSONObject;

/**
 * WebView that renders the HTML "text" of one JSON entry from the ScreenComponent tagged
 * parentDepth levels up.
 */
public class FWWebView extends WebView {

	//textStyle can be normal, heading1 or heading2
	String textStyle;
	//parentDepth indicates at how many levels above
	//does the parent view holds an itemHolder
	int parentDepth;
	//this attribute indicates the key we need to look for
	//in the JSON to get the right JSON object
	String jsonKey;
	
	String htmlFormat = " %s ";

	public FWWebView(Context context) {
		super(context);
	}

	public FWWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public FWWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Runs on every attach, so the content is reloaded each time.
		getMyJson();
	}
	
	public void getMyJson(){
		
		// Below API 21 a WebViewUrlClient is installed; newer versions keep the default client.
		if(Build.VERSION.SDK_INT<21){
			WebViewClient mClient = new WebViewUrlClient(this);

			this.setWebViewClient(mClient);
		}
		
		setLayerType(View.LAYER_TYPE_NONE, null);
		
		View iterator = this;
		
		//lets roll up to the item container
		for(int i=0; i<parentDepth; i++)
			iterator = (View)iterator.getParent();
		
		try{
			ScreenComponent itemHolder = (ScreenComponent)iterator.getTag();
			
			//getJSONObject throws an exception if there is no such key
			JSONObject jsObj = itemHolder.componentJsonObject.getJSONObject(jsonKey);
			
			// The stylesheet link is put in front of the HTML. The asset base URL below makes
			// "style.css" resolve to the app asset of that name.
			String css = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />";
			// A missing "text" gives "", so only the stylesheet link is loaded.
			String htmlCont = css+jsObj.optString("text");
			setBackgroundColor(Color.TRANSPARENT);
			loadDataWithBaseURL("file:///android_asset/", htmlCont, "text/html", "UTF-8",null);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	private void readAttributes(Context con, AttributeSet attrs){
		//read the textStyle attribute
		TypedArray arr = con.obtainStyledAttributes(attrs,StyleableAttrs.TextViewPlus);
		
		try
		{
			textStyle = arr.getString(0);
			parentDepth = arr.getInt(1, 0);
			jsonKey = arr.getString(3);
			
		}catch(Exception e){}
		
		arr.recycle();
		
	}
}
