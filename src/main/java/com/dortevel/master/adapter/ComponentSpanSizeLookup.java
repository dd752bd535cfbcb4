/*
 * Gives each grid cell a width of one or two spans, read from the component's "span" value. Only 2
 * is kept; a missing value, 0, 3 or anything else becomes 1, and type 32 components always take 2.
 * If reading the component fails, for example at a position out of range, the cell gets 2.
 */
package com.dortevel.master.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.dortevel.master.base.ScreenComponent;

/**
 * ComponentSpanSizeLookup
 *
 * Determine the size of each grid item
 *
 *
 */
class ComponentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GridComponentAdapter adapter;

    ComponentSpanSizeLookup(GridComponentAdapter gridComponentAdapter) {
        adapter = gridComponentAdapter;
    }

    @Override
    public int getSpanSize(int position) {
        int result = 2;
        try {
            // Return span for each component
            ScreenComponent component = adapter.components.get(position);
            int span = component.componentJsonObject.optInt("span");
            if(span != 2){
                span = 1;
            }

            if(component.component.componentType == 32) span = 2;

            result = span;
        } catch (Exception e) {
        }
        return result;
    }
}
