/*
 * Turns a button into a form button driven by its JSON entry. When attached, it finds the ancestor
 * tagged with a ScreenComponent and takes the entry under componentKey. That entry supplies the
 * label and text size. The button also gets white text, a pressed-state background built from the
 * theme color and a ValidateAndScrollListener click handler. When the entry gives no usable size,
 * the text size falls back to the fontSize chosen from the text type at construction.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class FWButton extends Button implements ScreenMarker  {
    String textType;
    public String componentKey;
    com.dortevel.master.base.ScreenComponent formComponent;
    /**
     * Package-visible and not assigned in this class; other code must set it before scrollToItem
     * is called.
     */
    FWRecyclerView recyclerView;
    View parentView;
    public int parentLevels;

    public FWButton(Context context) {
        super(context);
    }

    public FWButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    /**
     * If the tagged component has no entry under componentKey, optJSONObject returns null and
     * setText does nothing, so the button keeps its inflated text and has no click handler.
     */
    private void getMyJson() {
        // Walk up to the ancestor that carries the component as its tag
        parentView = this;
        for (int i = 0; i < parentLevels; i++) {
            parentView = (View) parentView.getParent();
        }

        try {
            formComponent = (com.dortevel.master.base.ScreenComponent) parentView.getTag();
            if (formComponent != null && formComponent.componentJsonObject != null) {
                JSONObject componentJsonObject = formComponent.componentJsonObject;
                if (componentJsonObject != null) {
                    JSONObject myJsonObject = componentJsonObject.optJSONObject(componentKey);
                    setText(myJsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setText(JSONObject jsonObject) {
        if (jsonObject != null) {
            // 0 means "not given": a missing, non-numeric or zero font_size all fall back to
            // fontSize. For example, "14" is scaled through scaleByDeviceRatio and applied in sp.
            float textSize = 0;
            try {
                textSize = Float.parseFloat(jsonObject.getString("font_size"));
            } catch (Exception e) {
            }
            try {
                if (textSize != 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(textSize));
                } else {
                    // fontSize is 0 here when the text type matched none of the three resources.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(fontSize));
                }
                setTextColor(Color.WHITE);
                // The argument is a String, so this resolves to TextView.setText(CharSequence)
                // rather than the JSONObject overload above.
                setText(jsonObject.optString("text"));

                // The theme color comes from the database held in GlobalState, so that database
                // must be ready before the button is attached.
                setBackground(AppUtil.createPressedSelector(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor())));

                setOnClickListener(new ValidateAndScrollListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same attribute layout as the other widgets: index 0 is the text type, 1 is parentLevels and
     * 3 is componentKey.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            parentLevels = a.getInt(1, 0);
            componentKey = a.getString(3);
            setFontSizeAndColor(textType);
        } catch (Exception e) {
        }
        a.recycle();
    }

    private int fontSize;
    private int textColor;
    boolean isBold;

    private void setFontSizeAndColor(String textType) {
        // Creates and shares the global ThemeResources on first use, so every widget reads the
        // same theme fields.
        ThemeResources theme = GlobalState.getInstance().themeResources;
        if (theme == null) {
            theme = GlobalState.getInstance().themeResources = new ThemeResources();
        }
        try {
            if (textType != null) {
                if(textType.equals(getResources().getString(R.string.text_type_heading1))) {
                    fontSize = theme.spacing;
                    textColor = theme.primaryColor;
                    isBold = getTypeface().isBold();
                } else if(textType.equals(getResources().getString(R.string.text_type_heading2))) {
                    fontSize = theme.radius;
                    textColor = theme.secondaryColor;
                    isBold = getTypeface().isBold();
                } else if(textType.equals(getResources().getString(R.string.text_type_normal))) {
                    fontSize = theme.elevation;
                    textColor = theme.secondaryColor;
                    isBold = getTypeface().isBold();
                }
            }
        } catch (NullPointerException npe) {
        }
    }

    /**
     * A negative position is ignored; for example, -1 returns without touching the list. Any other
     * value needs recyclerView and its layout manager to be set.
     */
    final void scrollToItem(int scrollTo) {
        if (scrollTo < 0) return;
        recyclerView.getLayoutManager().scrollToPosition(scrollTo);
    }
}
