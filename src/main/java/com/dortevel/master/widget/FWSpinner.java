/*
 * A Spinner that, once attached, binds itself to JSON stored on an ancestor's ScreenComponent tag,
 * found parentDepth parents up. The first entry of the options array is shown as a prompt in a
 * separate select_text view, and the remaining entries fill the adapter. Font size and color come
 * from the JSON, or from theme defaults picked by the text type. The code marks mandatory
 * components and shows an error message when the component is flagged invalid. It restores the
 * stored selection, then installs a SpinnerItemSelectListener. The listener is kept in a field of
 * this class and called from the overridden setSelection.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FWSpinner extends Spinner implements ScreenMarker {
    String textType;
    public int parentDepth;
    public String jsonKey;
    ScreenComponent screenComponent;
    View rootView;
    TextView errorText, selectText;
    TextView asterisk;
    AdapterView.OnItemSelectedListener itemSelectedListener;
    /**
     * Starts true and is not changed by the code in this class.
     */
    boolean initialSelection = true;
    ArrayList<String> options;
    public String selectedValue = "";
    /**
     * Stays 0 unless a stored value exists, and becomes -1 when that value is not among the
     * options.
     */
    int selectedPosition = 0;
    private int defaultFontColor, defaultFontSize;
    public FWSpinner(Context context) {
        super(context);
    }

    public FWSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    public FWSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    /**
     * The select_text and errorText views are looked up inside rootView's subtree; if one is
     * missing, bindOptions throws when it uses it, and its own catch ends the bind.
     */
    private void getMyJson() {
        // walk up the configured number of parents to the view carrying the component tag
        rootView = this;
        for (int i = 0; i < parentDepth; i++) {
            rootView = (View) rootView.getParent();
        }
        try {
            screenComponent = (ScreenComponent) rootView.getTag();
            selectText = (TextView) rootView.findViewById(R.id.select_text);
            errorText = (TextView) rootView.findViewById(R.id.errorText);
            if (screenComponent != null && screenComponent.componentJsonObject != null) {
                JSONObject jsonObject = screenComponent.componentJsonObject;
                Log.e("EDITTEXT", " " + jsonObject.toString());
                if (jsonObject != null)
                    bindOptions(jsonObject.optJSONObject(jsonKey));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void bindOptions(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                String _jData = jsonObject.optString("action_data");
                // A missing action_data gives "", which makes this constructor throw. The catch
                // then skips the whole bind, fonts included.
                JSONObject jsonData = new JSONObject(_jData);
                // A non-numeric font_size makes parseFloat throw, and the rest of the binding is
                // then skipped by the catch below. An absent or empty value falls back to the
                // theme default.
                String textSize = jsonObject.optString("font_size");
                // For example, "16" becomes 16f, which is then scaled by the device ratio and
                // applied in sp.
                float fontSize = textSize.isEmpty() ? defaultFontSize : Float.parseFloat(textSize);
                selectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(fontSize));
                String colorStr = jsonObject.optString("font_color");
                int color = AppUtil.safeParseColor(colorStr);
                // A parsed color of 0 selects the theme default picked by the text type.
                int fontColor = (color == 0) ? defaultFontColor : color;
                selectText.setTextColor(fontColor);
                // Only a mendatory value of 1 sets the flag; an absent value or any other number
                // clears it on the shared component.
                screenComponent.isMendatory = (jsonData.optInt("mendatory") == 1);
                if (screenComponent.isMendatory) {
                    // The asterisk is looked up only for component type 38, so for other types it
                    // stays null and the error coloring below skips it.
                    if (screenComponent.component.componentType == 38) {
                        asterisk = (TextView) rootView.findViewById(R.id.asterisk);
                        asterisk.setTextColor(AppUtil.safeParseColor("#8b8b8b"));
                        asterisk.setText(" " + Html.fromHtml("<sup>*</sup>"));
                    }
                }
                if (!screenComponent.formIsComponentValid) {
                    errorText.setText("Please select one of the above option.");
                    if (asterisk != null) {
                        asterisk.setTextColor(ContextCompat.getColor(getContext(), R.color.error_color));

                    }
                }
                // spinner options
                options = new ArrayList<String>();
                // getJSONArray throws when options is missing or is not an array, so the adapter
                // is not set up.
                JSONArray jsonDataOptions = jsonData.getJSONArray("options");
                if (jsonDataOptions != null) {
                    for (int i = 0; i < jsonDataOptions.length(); i++) {
                        // Each entry must be an object; its html value is set as plain text.
                        JSONObject json = jsonDataOptions.getJSONObject(i);
                        String optionText = json.optString("html");
                        // Entry 0 becomes the prompt and is left out of the adapter, so adapter
                        // positions are JSON positions minus one: for the entries [prompt, A, B]
                        // the adapter holds [A, B].
                        if (i == 0) {
                            selectText.setText(optionText);
                            if (screenComponent.component.componentType == 37) {
                                screenComponent.formComponentKey = optionText;
                            }

                        } else {
                            options.add(optionText);
                        }
                    }
                }
                // The adapter is built on the activity stored in GlobalState, not on this view's
                // context.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(GlobalState.getInstance().activity,
                        R.layout.spinner_textview, options);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.setAdapter(adapter);
                // set selection
                if (!screenComponent.formComponentValue.isEmpty()) {
                    // For example, a stored "B" with the adapter list [A, B] gives position 1.
                    selectedPosition = options.indexOf(screenComponent.formComponentValue);
                }
                setSelection(selectedPosition);
                // On the first bind no listener is stored yet when setSelection runs above, so the
                // restored selection does not notify. On a later bind the earlier listener is
                // still stored and is called.
                setOnItemSelectedListener(new SpinnerItemSelectListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same TextViewPlus indices as the other widgets (0 text type, 1 depth, 3 key), then
     * sets the theme defaults from the text type.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            this.textType = a.getString(0);
            parentDepth = a.getInt(1, 0);
            jsonKey = a.getString(3);
            setFontSizeAndColor(this.textType);
        } catch (Exception ignored) {
        }
        a.recycle();
    }

    /**
     * heading1 uses spacing and primaryColor, heading2 uses radius and secondaryColor, and normal
     * uses elevation and secondaryColor. Any other type leaves both defaults at 0.
     */
    private void setFontSizeAndColor(String type) {
        ThemeResources mCurrentTheme = GlobalState.getInstance().themeResources;
        if (mCurrentTheme == null) {
            mCurrentTheme = GlobalState.getInstance().themeResources = new ThemeResources();
        }
        try {
            if (type != null) {
                if (type.equals(getResources().getString(R.string.text_type_heading1))) {
                    defaultFontSize = mCurrentTheme.spacing;
                    defaultFontColor = mCurrentTheme.primaryColor;
                } else if (type.equals(getResources().getString(R.string.text_type_heading2))) {
                    defaultFontSize = mCurrentTheme.radius;
                    defaultFontColor = mCurrentTheme.secondaryColor;
                } else if (type.equals(getResources().getString(R.string.text_type_normal))) {
                    defaultFontSize = mCurrentTheme.elevation;
                    defaultFontColor = mCurrentTheme.secondaryColor;
                }
            }
        } catch (NullPointerException ignore) {

        }
    }

    @Override
    public void setSelection(int position) {
        // Calls the stored listener directly, with a null parent and view, each time the position
        // it asks for is the one the spinner reports as selected.
        super.setSelection(position);
        // also notify when the position did not change
        if (position == getSelectedItemPosition() && itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(null, null, position, 0);
        }
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // The listener is not handed to the superclass, so Spinner's own selection dispatch never
        // calls it; only setSelection above does.
        itemSelectedListener = listener;
    }
}
