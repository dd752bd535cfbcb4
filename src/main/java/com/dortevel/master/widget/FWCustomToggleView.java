/*
 * Two-option toggle whose frames and labels live in the subtree of an ancestor that carries a
 * ScreenComponent tag. The attribute constructors read the text type, depth and jsonKey. Attaching
 * calls getMyJson, which climbs depth parents, paints the first frame unselected and the second
 * selected in the database theme color, then passes the object under jsonKey to applyOptions.
 * applyOptions parses action_data for an options array, labels the two texts and installs
 * ToggleClickListener. setToggleState repaints one frame and, when selecting, stores that frame's
 * label as the component's form value.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LinearLayout-based toggle button. Contains 2 FrameLayout views and 2
 * corresponding TextViews required to implement a toggle button. The color
 * of text and the FrameLayout background depends on whether it is selected or not.
 */

public class FWCustomToggleView extends LinearLayout {


    /**
     * The view reached by climbing depth parents; its tag holds the component and its subtree
     * holds both frames and texts.
     */
    View ancestorView;
    com.dortevel.master.base.ScreenComponent component;
    String jsonKey;
    /**
     * Colors for the selected and unselected states, filled in getMyJson and applied by
     * setToggleState.
     */
    private int normalColor;
    private int selectedColor;
    private int selectedTextColor;
    private int normalTextColor;
    TextView firstText;
    TextView secondText;
    FrameLayout firstFrame;
    FrameLayout secondFrame;
    private String textType;
    private int fontSize;
    /**
     * Number of parents to climb from this view; 0 means this view's own tag is used.
     */
    int depth;
    int componentType;

    public FWCustomToggleView(Context context, AttributeSet attrs) {

        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWCustomToggleView(Context context) {
        super(context);
    }


    public FWCustomToggleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }


    private void getMyJson() {
        // Walk up to the ancestor view that carries the component as its tag
        ancestorView = this;
        for (int i = 0; i < depth; i++) {
            ancestorView = (View)ancestorView.getParent();
        }

        try {
            component = (com.dortevel.master.base.ScreenComponent)ancestorView.getTag();

            // A null tag, or a tag of another type, throws here and ends setup in the catch below
            // before any view is styled.
            componentType = component.component.componentType;


            // These assignments run after readAttributes, so the fixed gray replaces any
            // normalTextColor chosen from the text type.
            normalTextColor = AppUtil.safeParseColor("#bcbcbc");
            selectedTextColor = AppUtil.safeParseColor("#ffffff");
            normalColor = AppUtil.safeParseColor("#f1f1f1");
            String color = GlobalState.getInstance().database.getThemeColor();
            selectedColor = AppUtil.safeParseColor(color);

            // Texts and frames are looked up in the ancestor's subtree rather than under this
            // layout.
            firstText = (TextView)ancestorView.findViewById(R.id.first_text);
            firstText.setTextColor(normalTextColor);


            secondText = (TextView)ancestorView.findViewById(R.id.second_text);
            secondText.setTextColor(selectedTextColor);

            firstFrame = (FrameLayout)ancestorView.findViewById(R.id.first);
            firstFrame.setBackgroundColor(normalColor);
            // Initial state: the first option is unselected and the second selected; the string
            // tags mark each frame's position.
            firstFrame.setTag("0");

            secondFrame = (FrameLayout)ancestorView.findViewById(R.id.second);
            secondFrame.setBackgroundColor(selectedColor);
            secondFrame.setTag("1");

            if (component != null) {

                if (component.componentJsonObject != null) {
                    JSONObject componentJsonObject = component.componentJsonObject;
                    // Logs the whole component JSON at error level on every attach.
                    Log.e("EDITTEXT", " " + componentJsonObject.toString());
                    if (componentJsonObject != null) {
                        JSONObject obj = componentJsonObject.optJSONObject(jsonKey);
                        applyOptions(obj);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void applyOptions(JSONObject props) {

        if (props != null) {
            // action_data is a string that must itself hold JSON. When it is absent, optString
            // gives "", parsing fails and no options are applied.
            String actionData = props.optString("action_data");
            JSONObject actionObj = null;
            try {
                actionObj = new JSONObject(actionData);
            } catch (JSONException e) {

            }
            if (actionObj != null) {
                JSONArray optionsArray = actionObj.optJSONArray("options");
                // Only the first two entries are used, e.g. ["Yes","No"] labels the frames Yes and
                // No. A one-entry array leaves the second text empty because optString(1) returns
                // "".
                if (optionsArray != null && optionsArray.length() > 0) {
                    firstText.setText(optionsArray.optString(0));
                    secondText.setText(optionsArray.optString(1));
                    // The click listener goes on the whole layout and is installed only when
                    // options were found.
                    setOnClickListener(new ToggleClickListener(this));
                }
            }
        }
    }

    /**
     * Only selection writes the chosen label into component.formComponentValue. Deselecting just
     * repaints, so the stored value comes from the last frame passed with select true.
     */
    final void setToggleState(boolean select, FrameLayout frame, TextView textView) {
        if (select) {
            frame.setBackgroundColor(selectedColor);
            textView.setTextColor(selectedTextColor);
            component.formComponentValue = textView.getText().toString();
        } else {
            //Colors of unselected toggle
            frame.setBackgroundColor(normalColor);
            textView.setTextColor(normalTextColor);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            depth = a.getInt(1, 0);
            jsonKey = a.getString(3);
            setFontSizeAndColor(textType);
        } catch (Exception ignore) {

        }
        // The catch swallows attribute errors, so recycle is still reached.
        a.recycle();
    }

    /**
     * Creates ThemeResources in GlobalState on first use so later widgets share it; a null or
     * unrecognised type leaves fontSize unchanged.
     */
    private void setFontSizeAndColor(String type) {
        ThemeResources cache = GlobalState.getInstance().themeResources;
        if (cache == null) {
            cache = new ThemeResources();
            GlobalState.getInstance().themeResources = cache;
        }
        try {
            if (type != null) {
                if (type.equals(getResources().getString(R.string.text_type_heading1))) {
                    // Each text type takes its size from one ThemeResources field and its color
                    // from the primary or secondary color.
                    fontSize = cache.spacing;
                    normalTextColor = cache.primaryColor;
                } else if (type.equals(getResources().getString(R.string.text_type_heading2))) {
                    fontSize = cache.radius;
                    normalTextColor = cache.secondaryColor;
                } else if (type.equals(getResources().getString(R.string.text_type_normal))) {
                    fontSize = cache.elevation;
                    normalTextColor = cache.secondaryColor;
                }

            }
        } catch (NullPointerException ignore) {

        }
    }
}
