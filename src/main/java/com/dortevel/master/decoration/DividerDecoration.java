/*
 * Draws a Drawable as a divider between items of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves the divider's intrinsic height above, or width to the left of, each item
 * at position 1 or later. onDrawOver then paints the divider into that gap for each attached
 * child, and optionally before the first and after the last attached child. Both depend on
 * getOrientation2, which throws for any other layout manager.
 */
package com.dortevel.master.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
	
	private Drawable divider;
	/**
	 * Neither flag adds an offset in getItemOffsets, so the extra first and last dividers are
	 * painted beside those children rather than in space reserved for them.
	 */
	private boolean showFirstDivider = false;
	private boolean showLastDivider = false;


	public DividerDecoration(Drawable divider) {		
		
		this.divider = divider;
	}

	public DividerDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
		this(divider);
		this.showFirstDivider = showFirstDivider;
		this.showLastDivider = showLastDivider;
		
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		
		super.getItemOffsets(outRect, view, parent, state);

		if (divider == null)
			return;
	
		// Only views at position 1 or later get an offset, so no gap appears before the first
		// item.
		if (parent.getChildPosition(view) < 1)
			return;
		
		// 1 is LinearLayoutManager.VERTICAL.
		if (getOrientation2(parent)==1)
			outRect.top = divider.getIntrinsicHeight();
		else
			outRect.left = divider.getIntrinsicWidth();
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

		if (divider == null) {
			super.onDrawOver(c, parent, state);
			return;
		}
		
		// Initialization needed to avoid a compiler error
		int left = 0, right = 0, top = 0, bottom = 0, size;
		int orientation = getOrientation2(parent);
		int childCount = parent.getChildCount();
		
		if (orientation == LinearLayoutManager.VERTICAL) {
			size = divider.getIntrinsicHeight();
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
		} else { // horizontal
			size = divider.getIntrinsicWidth();
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
		}

		int start = 0;
		// The index counts attached children, not adapter positions, so skipping index 0 skips the
		// topmost visible child even when it is not the first item.
		if (!showFirstDivider)
			start = 1;
		
		for (int i = start; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int position;

			if (orientation == LinearLayoutManager.VERTICAL) {
				// Example: child top 100, topMargin 8, divider height 2 gives bounds top 90 and
				// bottom 92.
				position = child.getTop() - params.topMargin;
				top = position - size; 
				bottom = top + size;
			} else { // horizontal
				// Example: child left 50, leftMargin 4, divider width 3 gives bounds left 43 and
				// right 46.
				position = child.getLeft() - params.leftMargin;
				left = position - size;
				right = left + size;
			}
			
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);

		}
		
		// show last divider
		if (showLastDivider && childCount > 0) {
			View child = parent.getChildAt(childCount - 1);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int position;
			if (orientation == LinearLayoutManager.VERTICAL) {
				// Example: child bottom 300, bottomMargin 8, divider height 2 gives bounds top 308
				// and bottom 310.
				position = child.getBottom() + params.bottomMargin;
				top = position;
				bottom = top + size;
			} else { // horizontal
				position = child.getRight() + params.rightMargin;
				left = position;
				right = left + size;
			}
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	private int getOrientation2(RecyclerView parent) {
		
		if (parent.getLayoutManager() instanceof LinearLayoutManager) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
			return layoutManager.getOrientation();
		} else {
			throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
		}
	}
}
