/*
 * Builds a vertical stack of component views each time the widget is attached to a window. Three
 * styled attributes read at inflation decide the mode. listType picks where the ScreenComponent
 * list comes from: this view's own tag, or JSON on the ancestor parentDepth levels up.
 * populateItems then turns that list into children. The attributes must be read before attachment,
 * because getMyJson depends on listType and parentDepth, and the one-argument constructor does not
 * read them.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;

import java.util.List;

public class FWLinearList extends LinearLayout
{
	/**
	 * Assigned only by the two attribute constructors.
	 */
	private Context context;
	int parentDepth;
	String label;
	String listType;
	List<ScreenComponent> items;
    public FWLinearList(Context context)
    {
		super(context);
	}

	public FWLinearList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		readAttributes(context, attrs);

	}

	public FWLinearList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		readAttributes(context, attrs);
	}
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Children are rebuilt on every attach, because populateItems clears the existing views
		// first.
		getMyJson();
	}
	public void getMyJson()
	{
		// walk up to the ancestor that carries the component tag
		View parent = this;
        // A parentDepth of 0 leaves parent as this view, and 2 reaches the grandparent. The walk
        // runs in every mode, but only the list_array branch reads parent.
        for (int i = 0; i < parentDepth; i++)
        {
            parent = (View) parent.getParent();
        }
        ScreenComponent obj = null;
        try
        {
			// A null listType throws here. The exception is caught below, so no children are
			// built.
			if (listType.equalsIgnoreCase("comp_array"))
			{
				items = (List<ScreenComponent>)getTag();
				// "comp_array" adds items from index 0, while "comp" and "list" start at index 1
				// and so leave out the first item.
				populateItems(items, 0);
			}
			else if (listType.equalsIgnoreCase("comp"))
			{
				items = (List<ScreenComponent>)getTag();
				populateItems(items, 1);
			}
			else if (listType.equalsIgnoreCase("list"))
			{
				items = (List<ScreenComponent>)getTag();
				populateItems(items, 1);
			}
			else if(listType.equalsIgnoreCase("list_array"))
			{
				obj = (ScreenComponent)parent.getTag();
				// The JSON array is read under the key equal to listType, which is "list_array"
				// here, from the ancestor's component JSON, and the screen navigator turns it into
				// components.
				items = GlobalState.getInstance().screenNavigator.createSubComponentsFromJson(obj.component.screenId, obj.component.componentId, obj.componentJsonObject.getJSONArray(listType), "2");
				populateItems(items, 0);
			}
		}
        catch (Exception e)
        {
			e.printStackTrace();
		}

	}
	/**
	 * A null list leaves the current children in place. Otherwise the children are cleared even
	 * when index is past the end. Example with size 3 and index 1: item 1 gets full width and
	 * wrapped height, and item 2, the last, gets zero height with weight 1, so it takes the
	 * leftover space.
	 */
	public void populateItems(List<ScreenComponent> items, int index)
	{
		if(items != null)
		{
			int size = items.size();
			if(this.getChildCount() > 0)
			{
				this.removeAllViews();
			}
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = index; i < size; i++)
			{

				ScreenComponent sc = items.get(i);
				View component = sc.getView();
				// Each child's tag holds its ScreenComponent, so descendants that walk up
				// parentDepth levels can find their component.
				component.setTag(sc);
				// the last item fills the remaining space
				if(i == (size - 1))
				{
					params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
				}

				this.addView(component, params);
			}
		}
	}
	private void readAttributes(Context context, AttributeSet attrs)
	{
		// Index 0 gives label, index 1 gives parentDepth (default 0) and index 3 gives listType. A
		// missing string attribute yields null, and recycle runs whether or not the reads throw.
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
}
