/*
 * Turns a text view into a file-picker row built from sibling views: a placeholder value, a themed
 * Browse button, a size note and a file-type hint. The constructor reads the text type,
 * parentLevels and componentKey attributes. When the view is attached it climbs parentLevels
 * ancestors to the view whose tag is a ScreenComponent. From there it fills the siblings found by
 * id and takes its JSON entry from the component. The entry's action_data selects a fileTypeCode,
 * and clicks on the browse container go to a FileBrowserClickListener built with this view. Any
 * failure during lookup or filling is caught, so the row is simply left partly filled.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class FWBrowser extends TextView implements ScreenMarker {

    /**
     * Text type from styled attribute index 0; setFontSizeAndColor compares it with three string
     * resources to pick the size and color fields.
     */
    String textType;
    public String componentKey;
    public ScreenComponent formComponent;
    TextView valueText;
    TextView browseText;
    LinearLayout frameLayout;
    TextView fileTypeText;
    TextView maxSizeText;
    FrameLayout browseContainer;
    View parentView;
    /**
     * Number of getParent() steps to the tagged ancestor; 0 means this view's own tag is read. It
     * must not exceed the real ancestor depth, because past the root getParent() yields null and
     * the next step dereferences it.
     */
    public int parentLevels;
    String fileType;
    /**
     * Stays 0 when filetype is absent or unrecognised; otherwise 12 to 15 for Document, Image,
     * Audio and Video.
     */
    int fileTypeCode;

    /**
     * Reads no attributes, so parentLevels stays 0 and componentKey stays null; getMyJson then
     * uses this view's own tag and finds no keyed entry.
     */
    public FWBrowser(Context context) {
        super(context);
    }

    public FWBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup runs on every attach, so re-attaching the view applies the texts and click
        // listener again.
        getMyJson();
    }

    /**
     * Resolves the component and the sibling views under the found ancestor, then passes the entry
     * keyed by componentKey to setText. A missing entry is replaced by an empty JSONObject, so the
     * default texts are still applied.
     */
    private void getMyJson() {
        // Walk up to the ancestor that carries the component as its tag
        parentView = this;
        for (int i = 0; i < parentLevels; i++) {
            parentView = (View) parentView.getParent();
        }
        try {
            // A tag that is not a ScreenComponent throws ClassCastException, which the catch below
            // prints; the sibling views are then never filled.
            formComponent = (ScreenComponent) parentView.getTag();
            valueText = (TextView) parentView.findViewById(R.id.edttext);
            browseText = (TextView) parentView.findViewById(R.id.button_text);
            browseContainer = (FrameLayout) parentView.findViewById(R.id.button_container);
            frameLayout = (LinearLayout) parentView.findViewById(R.id.frame);
            fileTypeText = (TextView) parentView.findViewById(R.id.file_type);
            maxSizeText = (TextView) parentView.findViewById(R.id.maximum_size);

            if (formComponent != null && formComponent.componentJsonObject != null) {
                JSONObject componentJsonObject = formComponent.componentJsonObject;
                if (componentJsonObject != null) {
                    JSONObject myJsonObject = componentJsonObject.optJSONObject(componentKey);
                    setText(myJsonObject != null ? myJsonObject : new JSONObject());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Overloads TextView.setText only by parameter type. It writes into the sibling views and the
     * component, never into this view's own text. Defaults are set first and are then overridden
     * from the JSON.
     */
    private void setText(JSONObject jsonObject) {
        try {
            maxSizeText.setText("(Maximum file size allowed is 5MB)");
            valueText.setText("Choose File");
            valueText.setTextColor(AppUtil.safeParseColor("#a6a6a6"));
            browseContainer.setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
            browseText.setText("Browse");
            browseText.setTextColor(AppUtil.safeParseColor("#ffffff"));
            // optString returns an empty string when "text" is absent, so the key is then cleared
            // rather than left as it was.
            formComponent.formComponentKey = jsonObject.optString("text");
            // A value already recorded on the component replaces the "Choose File" placeholder,
            // but it keeps the grey placeholder color set above.
            if (!formComponent.formComponentValue.isEmpty()) {
                valueText.setText(formComponent.formComponentValue);
            }
            // action_data is a JSON string that is parsed again. If it is not valid JSON, the
            // JSONException goes to the outer catch, which also skips attaching the click listener
            // below.
            String actionDataText = jsonObject.optString("action_data");
            if (!actionDataText.isEmpty()) {
                JSONObject jsonObject2 = new JSONObject(actionDataText);
                if (jsonObject2 != null) {
                    fileType = jsonObject2.optString("filetype");

                    // The code and message are reset before the switch so values from an earlier
                    // attach do not carry over. For example, "Image" gives code 13 and its
                    // message, while "Spreadsheet" falls to default, giving code 0 and an empty
                    // message that clears fileTypeText.
                    fileTypeCode = 0;
                    String message = "";
                    if (!fileType.isEmpty()) {

                        switch (fileType) {
                            case "Document":
                                message = "Please upload Document(.pdf, .doc, .xlsx) file";
                                fileTypeCode = 12;
                                break;
                            case "Image":
                                message = "Please upload Image(.jpg, .png, .gif) file";
                                fileTypeCode = 13;
                                break;
                            case "Audio":
                                message = "Please upload Audio(.mp3) file";
                                fileTypeCode = 14;
                                break;
                            case "Video":
                                message = "Please upload Video(.mp4, .avi, .flv) file";
                                fileTypeCode = 15;
                                break;
                            default:
                                break;
                        }
                        fileTypeText.setText(message);
                    }
                }
            }
            // The listener is attached last, so it is set only when every earlier step succeeded.
            // It receives this view, so fileTypeCode and formComponent must already be filled when
            // a click arrives.
            browseContainer.setOnClickListener(new FileBrowserClickListener(this));
        } catch (Exception e) {

        }
    }

    /**
     * Reads indexes 0, 1 and 3 of the TextViewPlus array. An exception leaves the remaining fields
     * at their defaults, and the array is still recycled afterwards because the catch swallows the
     * error.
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

    /**
     * If GlobalState has no ThemeResources yet, one is created and stored there, so later widgets
     * share the same instance. A textType that matches none of the three resources leaves fontSize
     * and textColor at 0. A null typeface makes isBold() throw NullPointerException, which is
     * caught after fontSize and textColor are already assigned.
     */
    private void setFontSizeAndColor(String textType) {
        ThemeResources theme = GlobalState.getInstance().themeResources;
        if (theme == null) {
            GlobalState.getInstance().themeResources = theme = new ThemeResources();
        }
        try {
            if (textType != null) {
                if (textType.equals(getResources().getString(R.string.text_type_heading1))) {
                    fontSize = theme.spacing;
                    textColor = theme.primaryColor;
                    isBold = getTypeface().isBold();
                } else if (textType.equals(getResources().getString(R.string.text_type_heading2))) {
                    fontSize = theme.radius;
                    textColor = theme.secondaryColor;
                    isBold = getTypeface().isBold();
                } else if (textType.equals(getResources().getString(R.string.text_type_normal))) {
                    fontSize = theme.elevation;
                    textColor = theme.secondaryColor;
                    isBold = getTypeface().isBold();
                }
            }
        } catch (NullPointerException npe) {
        }
    }

}
