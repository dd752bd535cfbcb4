/*
 * A ViewPager that, when getMyJson is called, builds a CalendarPagerAdapter from the HashMap in
 * its own tag and connects the sibling sliding title strip to it. readAttributes runs only in the
 * AttributeSet constructor and sets pagerKey, parentDepth and jsonKey. onAttachedToWindow does not
 * call getMyJson, so a caller has to.
 */
package com.dortevel.master.widget;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.adapter.CalendarPagerAdapter;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.HashMap;

public class FWViewPager extends ViewPager {
	
	String pagerKey;
	
	//parentDepth indicates at how many levels above
	//does the parent view holds an itemHolder
	int parentDepth;
	//this attribute indicates the key we need to look for
	//in the JSON to get the right JSON object
	String jsonKey;
	
	int pageIndex = 0;
	
	private boolean adapterLoaded = false;
	
	FrameLayout parallaxView;
	
	private boolean hasSlidingTitle = false;
	
	public FWViewPager (Context context){
		super(context);
		init();
	}
	
	public FWViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
		readAttributes(context, attrs);
		init();
	}
	
	private void init() {
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	
	public void getMyJson(){
		
		View iterator = this;
		
		//lets roll up to the item container
		for(int i=0; i<parentDepth; i++)
			iterator = (View)iterator.getParent();
		
		try{
			// Only a jsonKey equal to day_list, ignoring case, installs the adapter. A null
			// jsonKey throws, and the catch prints the exception.
			if(!jsonKey.equalsIgnoreCase("list_array") && jsonKey.equalsIgnoreCase("day_list")){
				// The map comes from this pager's own tag, not from the ancestor the loop above
				// reaches.
				HashMap map = (HashMap) this.getTag();
				FragmentManager fm = GlobalState.getInstance().screenNavigator.currentScreen.getChildFragmentManager();
				setAdapter(new CalendarPagerAdapter(fm, map));
				
				// The strip must be a sibling with id sliding_title. It takes the database title
				// bar colour, then follows this pager's pages.
				SlidingTitleLayout pagerSlidingTitle = (SlidingTitleLayout) ((View)getParent()).findViewById(R.id.sliding_title);
				pagerSlidingTitle.setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getTitleBarColor()));
		        pagerSlidingTitle.setViewPager(this);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	
	private void readAttributes(Context con, AttributeSet attrs){
		//read the textStyle attribute
		TypedArray arr = con.obtainStyledAttributes(attrs,StyleableAttrs.TextViewPlus);
		
		try{
			pagerKey = arr.getString(0);
			parentDepth = arr.getInt(1,0);
			jsonKey = arr.getString(3);
		}
		catch(Exception e){}
		
		arr.recycle();
	}
	
	public void setParallaxImageView(FrameLayout view){
		parallaxView = view;
	}
	
}
