/*
 * A ListView whose adapter is built from a list of ScreenComponents stored in its own tag. The
 * attach hook does not call getMyJson, so the tag must hold the list before a caller invokes it.
 * In "nav_list" mode the list feeds a DrawerListAdapter that is created once and refreshed on the
 * UI thread afterwards. Any other mode gets a ComponentListAdapter, a pagination scroll listener
 * and link click handling. In "list_array" mode onMeasure also sizes the list to the height of its
 * whole content.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.adapter.ComponentListAdapter;
import com.dortevel.master.adapter.DrawerListAdapter;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.pagination.ScrollListener;

import java.util.ArrayList;
import java.util.List;

public class FWListView extends ListView implements ScreenMarker
{
    private boolean ready=false;

    public void setImageChangeListener(ImageChangeListener imageChangeListener) {
        this.imageChangeListener = imageChangeListener;
    }

    private ImageChangeListener imageChangeListener;
    public ImageChangeListener getImageChangeListener() {
        return imageChangeListener;
    }
    String label;
	int parentDepth;
	String listType;
    /**
     * Created on the first nav_list bind and then kept, so later binds refresh the adapter instead
     * of replacing it.
     */
    DrawerListAdapter navAdapter;

    List<ScreenComponent> items;


	public FWListView(Context context)
    {
		super(context);
		init();
	}

	public FWListView(Context context, AttributeSet attrs)
    {
		super(context, attrs);
		readAttributes(context, attrs);
		init();
	}

	public FWListView(Context context, AttributeSet attrs, int defStyle)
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
		// Same ancestor walk as the other widgets, but neither branch below reads parent.
		for (int i = 0; i < parentDepth; i++)
		{
			parent = (View) parent.getParent();
		}
		try
		{
			if (listType.equalsIgnoreCase("nav_list"))
			{
				items = (List<ScreenComponent>) getTag();
				if (navAdapter == null)
				{
					navAdapter = new DrawerListAdapter(GlobalState.getInstance().activity, items);
					setAdapter(navAdapter);
					navAdapter.notifyDataSetChanged();
				}
				else
				{
					// Later binds post FWListViewRefreshRunnable to the UI thread instead of
					// building a new adapter.
					GlobalState.getInstance().activity.runOnUiThread(new FWListViewRefreshRunnable(this));
				}
				// The item click listener is replaced on every call.
				setOnItemClickListener(new FWListItemClickListener(this));
			}
			else
			{
				this.setDividerHeight(0);
				// The tag is cast to ArrayList. A tag of another List type throws, the exception
				// is caught below, and the previous adapter stays in place.
				items = (ArrayList<ScreenComponent>) getTag();
				setAdapter(new ComponentListAdapter(items));
				this.setOnScrollListener(new ScrollListener(this.getContext()));
				this.setOnItemClickListener(new FWListItemLinkClickListener(this));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void readAttributes(Context context, AttributeSet attrs)
	{
		// Same attribute indices as the other widgets: 0 is label, 1 is parentDepth with a default
		// of 0, and 3 is listType.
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
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!"list_array".equalsIgnoreCase(listType)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // expand to full content height so the list can sit inside a scrolling parent
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the measured height into the layout params fixes the list's height for later
            // layout passes.
            params.height = getMeasuredHeight();
        }
    }
}
