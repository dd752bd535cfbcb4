/*
 * A RecyclerView that reads the same layout attributes as the other FW widgets: text type, parent
 * depth and JSON key. Every constructor installs a RecyclerLoadMoreListener that is given this
 * view. getMyJson walks parentDepth ancestors up from the view.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dortevel.master.StyleableAttrs;

public class FWRecyclerView extends RecyclerView {

    String textType;
    int parentDepth;
    String jsonKey;
    private boolean loadMoreEnabled=true;


    public FWRecyclerView(Context context) {
        super(context);
        init();
        // setOnScrollListener holds a single listener, so this replaces any listener set earlier
        // instead of adding to it.
        setOnScrollListener(new RecyclerLoadMoreListener(this));
    }

    public FWRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
        setOnScrollListener(new RecyclerLoadMoreListener(this));
    }

    public FWRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init();
        setOnScrollListener(new RecyclerLoadMoreListener(this));
    }

    private void init() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void getMyJson() {
        View v = this;
        // Each step casts the parent to View, so a depth of 1 ends at the direct parent.
        for (int i = 0; i < parentDepth; i++) {
            v = (View) v.getParent();
        }
    }

    /**
     * Reads TextViewPlus index 0 as the text type, index 1 as the parent depth with default 0, and
     * index 3 as the JSON key; the array is recycled after the try.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            this.textType = a.getString(0);
            parentDepth = a.getInt(1, 0);
            this.jsonKey = a.getString(3);
        } catch (Exception ignored) {
        }
        a.recycle();
    }

}
