/*
 * Colours or hides a plain divider view from a JSON sub-object held in an ancestor's
 * ScreenComponent tag. The ancestor is found on attach by climbing parentDepth parents, and
 * parentDepth and componentKey come from XML attributes.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class FWLine extends View {
    String customFont;
    int parentDepth;
    String componentKey;

    public FWLine(Context context) {
        super(context);
    }

    public FWLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyAncestorBackground(parentDepth);
    }

    /**
     * A missing tag, a wrong tag type or a missing sub-object throws inside the try and is only
     * logged, leaving the view unchanged.
     */
    private void applyAncestorBackground(int parentDepth) {
        View ancestorDeep = this;
        for (int i = 0; i < parentDepth; i++) {
            ancestorDeep = (View) ancestorDeep.getParent();
        }
        try {
            ScreenComponent componentTag = (ScreenComponent) ancestorDeep.getTag();
            setBackground(componentTag.componentJsonObject.optJSONObject(componentKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackground(JSONObject jsonObject){
        // visibility must be a number. 1 sets the parsed background_color, and any other number
        // makes the view invisible while it stays laid out. A missing or non-numeric value throws
        // NumberFormatException to the caller.
        if(Integer.parseInt(jsonObject.optString("visibility")) == 1) {
            setBackgroundColor(AppUtil.safeParseColor(jsonObject.optString("background_color")));
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same TextViewPlus indices as FWImageView: 0, 1 and 3 for customFont, parentDepth
     * and componentKey.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.TextViewPlus);
        try {
            customFont = typedArray.getString(0);
            parentDepth = typedArray.getInt(1, 0);
            componentKey = typedArray.getString(3);
        } catch (Exception e) {

        }
        typedArray.recycle();
    }
}
