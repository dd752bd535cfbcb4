/*
 * Shows a form field's options as a vertical list of checkboxes, one AppCompatCheckBox per entry
 * in the "options" array inside its JSON entry's action_data. The entry comes from the
 * ScreenComponent found on an ancestor once the view is attached. The component's
 * formComponentValue stores the checked states as comma-separated 0/1 flags, one per option.
 * formComponentKey holds the field label followed by the option names. When the stored value has
 * the expected length, its flags restore each box; otherwise "0" flags and option names are
 * appended to build it. Each box's clicks go to a CheckboxClickListener given this view, the box
 * and its index, and updateOptionValue rewrites one flag in place.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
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

public class FWCheckbox extends LinearLayout {
	
	View parentView;

    TextView errorTextView;

	com.dortevel.master.base.ScreenComponent formComponent;
    String jsonKey;
    private String textType;
    int parentLevels;
    int componentType;

    public FWCheckbox(Context context) {
        super(context);
    }

    public FWCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    private void getMyJson() {
        // Walk up to the ancestor that carries the component as its tag
        parentView = this;
        for (int i = 0; i < parentLevels; i++) {
            parentView = (View) parentView.getParent();
        }

        try {
            setOrientation(LinearLayout.VERTICAL);
            formComponent = (com.dortevel.master.base.ScreenComponent) parentView.getTag();
            // A null tag throws NullPointerException here, and the catch below handles it, so no
            // options are rendered.
            componentType = formComponent.component.componentType;
            // Looked up under the tagged ancestor; renderOptions writes to it whenever the
            // component is marked invalid.
            errorTextView = (TextView) parentView.findViewById(R.id.errorText);
            if (formComponent != null && formComponent.componentJsonObject != null) {
                JSONObject formComponentJsonObject = formComponent.componentJsonObject;
                Log.e("EDITTEXT", " " + formComponentJsonObject.toString());
                if (formComponentJsonObject != null) {
                    JSONObject myJsonObject = formComponentJsonObject.optJSONObject(jsonKey);
                    renderOptions(myJsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Existing children are removed first, so repeated calls, such as one per attach, do not
     * duplicate the boxes.
     */
    public void renderOptions(JSONObject jsonObject) {
        if(jsonObject != null) {
            if(this.getChildCount() > 0 ) {
                removeAllViews();
            }
            String mOptionsString = jsonObject.optString("action_data");
            JSONObject mOptionsJSON = null;
            try {
                // Empty or invalid action_data leaves mOptionsJSON null, and then no boxes are
                // added.
                mOptionsJSON = new JSONObject(mOptionsString);
            } catch (JSONException e) {
            }
            if (mOptionsJSON != null) {
                JSONArray mOptionsArray = mOptionsJSON.optJSONArray("options");
                // When "options" is absent, optJSONArray returns null and length() throws
                // NullPointerException, which reaches the catch in getMyJson.
                for(int i = 0; i < mOptionsArray.length(); i++) {
                    AppCompatCheckBox checkBox = new AppCompatCheckBox(this.getContext());
                    checkBox.setText(mOptionsArray.optString(i));
                    LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    this.addView(checkBox,layoutParams);

                    // The value holds one "0"/"1" flag per option, separated by commas
                    if (formComponent.formComponentValue.length() == (mOptionsArray.length() * 2) - 1) {
                        setOptionChecked(checkBox, i);
                    } else {
                        // Builds the key and value when the stored value doesn't fit. For example,
                        // with options A, B and C and an empty value, the key becomes
                        // "Label,A,B,C" and the value "0,0,0". At i == 0 the key is reset to the
                        // label, but the value is not reset, so any old flags stay in front.
                        if (i < mOptionsArray.length() - 1) {
                            if (i == 0) {
                                formComponent.formComponentKey = (jsonObject.optString("text")) + ",";
                            }
                            formComponent.formComponentValue = formComponent.formComponentValue + "0,";
                            formComponent.formComponentKey = formComponent.formComponentKey + mOptionsArray.optString(i) + ",";
                        } else {
                            formComponent.formComponentValue = formComponent.formComponentValue +"0";
                            formComponent.formComponentKey = formComponent.formComponentKey + mOptionsArray.optString(i);
                        }
                    }
                    bindOptionClick(checkBox, i);
                    // The same error text is set once per option while the component is invalid.
                    if(!formComponent.formIsComponentValid){
                        errorTextView.setText("Atleast select one of the above");
                    }
                }
            }
        }
    }

    private void setOptionChecked(AppCompatCheckBox checkBox, int i) {
        // The flag for option i sits at index i * 2; for example, option 2 reads character 4.
        String temp = "" + formComponent.formComponentValue.charAt(i * 2);
        checkBox.setChecked(temp.equalsIgnoreCase("1"));
    }

    /**
     * Replaces only the flag character at i * 2, keeping the commas and the length. i must be
     * below the number of options, or setCharAt throws StringIndexOutOfBoundsException.
     */
    final void updateOptionValue(AppCompatCheckBox checkBox, int i, boolean isChecked) {
        String s = formComponent.formComponentValue;
        StringBuilder sb = new StringBuilder(s);
        sb.setCharAt(i * 2, isChecked ? '1' : '0');
        s = sb.toString();
        formComponent.formComponentValue = s;
    }

    private void bindOptionClick(final AppCompatCheckBox checkBox, final int optionIndex) {
        checkBox.setOnClickListener(new CheckboxClickListener(this, checkBox, optionIndex));
    }



    /**
     * Index 3 supplies jsonKey, the name of this view's entry in the component JSON.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            parentLevels = a.getInt(1, 0);
            jsonKey = a.getString(3);
            setFontSizeAndColor(textType);
        } catch (Exception e) {
        }
        a.recycle();
    }
    private int fontSize;
    private int textColor;
    private int borderColor;
 

    private void setFontSizeAndColor(String textType) {
        ThemeResources theme = GlobalState.getInstance().themeResources;
        if (theme == null) {
            GlobalState.getInstance().themeResources = new ThemeResources();
            theme = GlobalState.getInstance().themeResources;
        }
        try {
            if (textType != null) {
                // Set only when textType is non-null; otherwise borderColor stays 0.
                borderColor = AppUtil.safeParseColor("#cfcfcf");

                if (textType.equals(getResources().getString(R.string.text_type_heading1))) {
                    fontSize = theme.spacing;
                    textColor = theme.primaryColor;
                } else if (textType.equals(getResources().getString(R.string.text_type_heading2))) {
                    fontSize = theme.radius;
                    textColor = theme.secondaryColor;
                } else if (textType.equals(getResources().getString(R.string.text_type_normal))) {
                    fontSize = theme.elevation;
                    textColor = theme.secondaryColor;
                }
            }
        } catch (NullPointerException npe) {
        }
    }
}
