/*
 * A ListView that reads the label, parentDepth and listType attributes at inflation and exposes
 * its vertical scroll offset through a public method.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.dortevel.master.StyleableAttrs;

public class FWParallaxListView extends ListView
{

	String label;
	int parentDepth;
	String listType;

	public FWParallaxListView(Context context)
    {
		super(context);
		init();
	}

	public FWParallaxListView(Context context, AttributeSet attrs)
    {
		super(context, attrs);
		readAttributes(context, attrs);
		init();
	}

	public FWParallaxListView(Context context, AttributeSet attrs, int defStyle)
    {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		init();
	}

	private void init() {

	}

    @Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	public void getMyJson()
	{
		View parent = this;
		for (int i = 0; i < parentDepth; i++)
		{
			parent = (View) parent.getParent();
		}
	}
	private void readAttributes(Context context, AttributeSet attrs)
	{
		// Same indices as the other widgets: 0 is label, 1 is parentDepth with a default of 0, and
		// 3 is listType. recycle runs whether or not the reads throw.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
		try
		{
			label = a.getString(0);
			parentDepth = a.getInt(1, 0);
			listType = a.getString(3);
		}
		catch(Exception e)
		{
		}
		a.recycle();
	}
	/**
	 * computeVerticalScrollOffset is protected in View, so this public wrapper lets other classes
	 * read how far the list has scrolled. The value is in the units the ListView uses for its
	 * scrollbar.
	 */
	public int getVerticalScrollBarOffset()
	{  
	    return super.computeVerticalScrollOffset();  
	}
}
