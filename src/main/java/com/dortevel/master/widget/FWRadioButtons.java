/*
 * A vertical LinearLayout that, once attached, builds radio buttons from JSON found on an ancestor
 * view. It climbs parentDepth parents to a view whose tag is a ScreenComponent, takes the object
 * stored under jsonKey, parses the JSON string in its action_data field and creates one button for
 * each entry of that string's options array. The buttons are laid out two to a row in horizontal
 * LinearLayouts. A button is checked when its label matches the component's stored
 * formComponentValue. Each button's clicks go to an FWRadioButtonClickListener along with the
 * button's position in the option list. The text type from the layout attributes picks a font size
 * and color from the shared theme.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FWRadioButtons extends LinearLayout {
    /**
     * Flat position of the option whose label matched the stored value; stays -1 until one
     * matches, and if several match it keeps the last.
     */
    int checkedIndex = -1;
    View rootView;
    /**
     * Number of getParent steps taken from this view, read from attribute index 1 with default 0,
     * where 0 means the view's own tag is read.
     */
    int parentDepth;
    ScreenComponent screenComponent;
    int componentType;
    String jsonKey;
    TextView errorText;
    /**
     * Rebuilt on each bind in option order, so an index in this list equals the position given to
     * that button's click listener.
     */
    List<AppCompatRadioButton> radioButtons;
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    /**
     * No attributes are read here, so parentDepth stays 0 and jsonKey stays null.
     */
    public FWRadioButtons(Context context) {
        super(context);
    }

    public FWRadioButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWRadioButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    public void getMyJson() {
        // walk up the configured number of parents to the view carrying the component tag
        rootView = this;
        // Each step casts the parent to View; for example, a depth of 2 makes rootView the
        // grandparent.
        for (int i = 0; i < parentDepth; i++) {
            rootView = (View) rootView.getParent();
        }
        try {
            setOrientation(VERTICAL);
            // If the tag is missing, the next line throws, the catch below swallows the exception,
            // and no options are built.
            screenComponent = (ScreenComponent) rootView.getTag();
            componentType = screenComponent.component.componentType;
            errorText = (TextView) rootView.findViewById(R.id.errorText);
            if(screenComponent!=null && screenComponent.componentJsonObject!=null){
                JSONObject jsonObject = screenComponent.componentJsonObject;
                Log.e("EDITTEXT", " "+jsonObject.toString());
                if(jsonObject!=null)
                    bindOptions(jsonObject.optJSONObject(jsonKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all child rows. The "text" field becomes the component's formComponentKey, and the
     * action_data string is parsed to find the options.
     */
    private void bindOptions(JSONObject jsonObject) {
        if(jsonObject!=null) {
            if (getChildCount() > 0) {
                // Clearing the old rows keeps a second bind from adding duplicate buttons.
                removeAllViews();
            }
            screenComponent.formComponentKey = jsonObject.optString("text");
            JSONObject jsonData = null;
            // optString gives "" when action_data is absent, so the parse fails, the exception is
            // ignored, jsonData stays null and nothing is built.
            String _jData = jsonObject.optString("action_data");
            try {
                jsonData = new JSONObject(_jData);
            } catch (JSONException e) {}
            if (jsonData != null) {
                // This is null when options is missing, and the length call below then throws; the
                // exception reaches the catch in getMyJson.
                JSONArray jsonDataOptions = jsonData.optJSONArray("options");
                // Every button shares this one params object, and weight 1 gives the buttons in a
                // row equal shares of its width.
                LinearLayout.LayoutParams windowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1.0f);
                radioButtons = new ArrayList<AppCompatRadioButton>();

                // z counts options across all rows and is advanced by the inner loop; with 5
                // options the rows hold positions 0–1, 2–3 and 4.
                int z = 0;
                while (z < jsonDataOptions.length()) {
                    AppCompatRadioButton mRadioButton = null;
                    LinearLayout ll = new LinearLayout(getContext());
                    ll.setOrientation(HORIZONTAL);
                    // two radio buttons per row
                    for (int c = 0; c < 2 && z < jsonDataOptions.length(); c++, z++) {
                        mRadioButton = new AppCompatRadioButton(getContext());
                        mRadioButton.setText(jsonDataOptions.optString(z));
                        mRadioButton.setLayoutParams(windowParams);
                        radioButtons.add(mRadioButton);
                        ll.addView(mRadioButton);
                        attachClickListener(mRadioButton, z);
                        // The match ignores case, so a stored "yes" checks a button labelled
                        // "Yes"; formComponentValue must not be null here.
                        if (screenComponent.formComponentValue.equalsIgnoreCase(mRadioButton.getText().toString())) {
                            mRadioButton.setChecked(true);
                            checkedIndex = z;
                        }
                    }
                    addView(ll);
                }
            }
        }
    }
    private void attachClickListener(AppCompatRadioButton b,int position){
        b.setOnClickListener(new FWRadioButtonClickListener(this,b,position));
    }
    private String textType;
    private int defaultColor;
    private int fontSize;
    private int fontColor;
    /**
     * Reads TextViewPlus index 0 as the text type, index 1 as the parent depth and index 3 as the
     * JSON key. An exception stops the later reads but is ignored.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            parentDepth = a.getInt(1, 0);
            this.jsonKey = a.getString(3);
            setFontSizeAndColor(textType);
        } catch (Exception e) {
        }
        // Runs outside the try, so the typed array is recycled even when a read fails.
        a.recycle();
    }

    /**
     * Creates the shared ThemeResources in GlobalState if it is absent, so later widgets reuse it.
     * heading1 maps to spacing and primaryColor, heading2 to radius and secondaryColor, and normal
     * to elevation and secondaryColor. Any other type leaves fontSize and fontColor at 0.
     */
    private void setFontSizeAndColor(String type) {
        ThemeResources themeResources = GlobalState.getInstance().themeResources;
        if (themeResources == null) {
            GlobalState.getInstance().themeResources = themeResources = new ThemeResources();
        }

        try {
            if (type != null) {
                defaultColor = AppUtil.safeParseColor("#cfcfcf");
                if (type.equals(getResources().getString(R.string.text_type_heading1))) {
                    fontSize = themeResources.spacing;
                    fontColor = themeResources.primaryColor;
                } else if (type.equals(getResources().getString(R.string.text_type_heading2))) {
                    fontSize = themeResources.radius;
                    fontColor = themeResources.secondaryColor;
                } else if (type.equals(getResources().getString(R.string.text_type_normal))) {
                    fontSize = themeResources.elevation;
                    fontColor = themeResources.secondaryColor;
                }
            }
        } catch (NullPointerException e1) {
        }
    }
}
