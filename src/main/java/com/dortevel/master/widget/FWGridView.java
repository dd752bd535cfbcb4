/*
 * Lays out a grid on attach from the ScreenComponent tag found parentDepth parents up:
 * sub-components built from the JSON array under dataKey form horizontal rows stacked vertically.
 * Each inflated item carries its ScreenComponent as tag, which is where tag-bound views inside it
 * find their data. A failure before rendering, such as a missing array or too deep a walk, is
 * logged and leaves the earlier rows in place.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;

import java.util.List;

public class FWGridView extends LinearLayout  {
    String textType, dataKey;
    List<ScreenComponent> items;
    int parentDepth;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    public FWGridView(Context context) {
        super(context);
    }

    public FWGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Same TextViewPlus indices as the text views: 0 is the text type, 1 the depth with
        // default 0, 3 the data key.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            parentDepth = a.getInt(1, 0);
            dataKey = a.getString(3);
        } catch (Exception e) {
        }
        a.recycle();
    }



    public void getMyJson() {
        View v = (View) this;
        int steps = 0;
        try {
            while (steps < parentDepth) {
                v = (View) v.getParent();
                steps++;
            }
            ScreenComponent component = (ScreenComponent) v.getTag();

            GlobalState globalState = GlobalState.getInstance();
            items = globalState.screenNavigator.createSubComponentsFromJson(component.component.screenId,
                    component.component.componentId,
                    component.componentJsonObject.getJSONArray(dataKey), "6");

            // A missing or zero no_of_columns gives 3 columns.
            int no_col = component.componentJsonObject.optInt("no_of_columns");

            if (no_col == 0) {
                no_col = 3;
            }

            this.setOrientation(LinearLayout.VERTICAL);

            renderRows(items, no_col);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills rows of numCol items in list order after clearing old children; for example, 7 items
     * in 3 columns give rows of 3, 3 and 1, and an empty list leaves the grid empty.
     */
    private void renderRows(List<ScreenComponent> items, int numCol) {

        try {
            int size = items.size();
            int i = 0;
            int j;

            if (this.getChildCount() > 0) {
                this.removeAllViews();
            }

            LayoutInflater inflater = (LayoutInflater) GlobalState.getInstance().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // One params object serves every item: MATCH_PARENT width with weight 1 makes a row's
            // items share its width equally, so a short last row spreads its items wider.
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 1);

            while (i < size) {

                LinearLayout lLayout = new LinearLayout(getContext());
                lLayout.setOrientation(LinearLayout.HORIZONTAL);

                for (j = 0; j < numCol && i < size; j++) {
                    ScreenComponent item = items.get(i);

                    // Inflated with no root, so the layout's own root params are dropped and
                    // replaced by the shared params.
                    View itemView = inflater.inflate(item.layoutId, null, false);

                    itemView.setLayoutParams(params);
                    itemView.setTag(item);

                    lLayout.addView(itemView);

                    i++;
                }

                this.addView(lLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
