/*
 * Styles a CardView from its component's JSON object. When attached, it climbs parentLevels
 * ancestors to the view tagged with a ScreenComponent. It then applies elevation, corner radius
 * and background color from that component's whole JSON object. Elevation and radius in the JSON
 * are density-independent numbers multiplied by the screen density.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class FWCardView extends CardView {

    private Context context;
    String textType;
    int parentLevels;
    String componentKey;

    public FWCardView(Context context) {
        super(context);
        this.context = context;
    }

    public FWCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        this.context = context;
    }

    public FWCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    private String backgroundColor;

    private void getMyJson() {
        View parentView = this;
        int childCount = this.getChildCount();
        for (int i = 0; i < parentLevels; i++) {
            parentView = (View) parentView.getParent();
        }

        try {
            // The component's whole JSON object is used, not an entry under a key. A missing tag
            // or one of another type throws, and the catch prints it.
            setCardProperties(((ScreenComponent) parentView.getTag()).componentJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCardProperties(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // optInt returns 0 for absent keys, which gives a flat card with square corners.
                int cardElevation = jsonObject.optInt("card_elevation");
                int cardCornerRadius = jsonObject.optInt("card_corner_radius");
                backgroundColor = jsonObject.optString("background_color");
                // An empty or absent background_color gives a white card.
                if(!backgroundColor.equalsIgnoreCase("")) {
                    this.setCardBackgroundColor(AppUtil.safeParseColor(backgroundColor));
                } else {
                    this.setCardBackgroundColor(Color.WHITE);
                }
                this.setPreventCornerOverlap(false);

                // Both branches set the same elevation. Only API 21 and above also enables compat
                // padding, which makes CardView reserve room for its shadow as it does on older
                // versions.
                if (Build.VERSION.SDK_INT < 21) {
                    this.setCardElevation(cardElevation * AppUtil.getDensity(getContext()));
                } else {
                    this.setCardElevation(cardElevation * AppUtil.getDensity(getContext()));
                    this.setUseCompatPadding(true);
                }
                // For example, a corner radius of 8 at density 2.0 becomes 16 pixels.
                this.setRadius(cardCornerRadius * AppUtil.getDensity(getContext()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads indexes 0, 1 and 3 of the TextViewPlus array; errors are swallowed and the array is
     * recycled after.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            parentLevels = a.getInt(1, 0);
            componentKey = a.getString(3);
        } catch (Exception e) {
        }
        a.recycle();
    }

}
