/*
 * Builds a right-aligned horizontal strip on attach from the ScreenComponent tag found parentDepth
 * parents up, but only for one fixed data key. The JSON array under that key becomes components,
 * and each is inflated into a child view with full height and content width. Each child keeps its
 * component as tag so views inside it can bind to it.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.List;

public class FWHorizontalLinearList extends LinearLayout {
    String textType;
    int parentDepth;
    String dataKey;
    List<ScreenComponent> items;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    public FWHorizontalLinearList(Context context) {
        super(context);
    }

    public FWHorizontalLinearList(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWHorizontalLinearList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void getMyJson() {
        // The walk is outside the try, so parentDepth must not exceed the number of View
        // ancestors, or attaching throws.
        View v = (View) this;
        int steps = 0;
        while (steps < parentDepth) {
            v = (View) v.getParent();
            steps++;
        }
        try {
            // Only the "list_array" key renders anything. A null dataKey throws here and is
            // logged, leaving any old children in place.
            if (dataKey.equalsIgnoreCase("list_array")) {
                ScreenComponent component = (ScreenComponent) v.getTag();
                GlobalState globalState = GlobalState.getInstance();
                items = globalState.screenNavigator.createComponentsFromJson(component.component.screenId,
                        component.component.componentId,
                        component.componentJsonObject.getJSONArray(dataKey), "35");
                renderItems(items);
            }
        } catch (Exception e) {
            Log.e("FWHorizontalLinearList", "Failed to render list items for key " + dataKey, e);
        }
    }

    /**
     * Takes the count from the items field but the elements from its argument, so both must be the
     * same list, as getMyJson arranges; old children are removed first.
     */
    public void renderItems(List<ScreenComponent> items) {

        int size = this.items.size();

        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.RIGHT);

        LayoutInflater inflater = (LayoutInflater) GlobalState.getInstance().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);

        for (int i = 0; i < size; i++) {
            ScreenComponent item = items.get(i);
            View itemView = inflater.inflate(item.layoutId, null, false);
            // Only the second-to-last child gets this background color. With 4 items that is index
            // 2, while a single item matches no index, since size - 2 is -1.
            if (i == size - 2) {
                int color = AppUtil.safeParseColor("#20000000");
                itemView.setBackgroundColor(color);
            }

            itemView.setTag(item);
            this.addView(itemView, layoutParams);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // A read failure is swallowed, and recycle still runs.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            parentDepth = a.getInt(1, 0);
            dataKey = a.getString(3);
        } catch (Exception e) {
        }
        a.recycle();
    }
}
