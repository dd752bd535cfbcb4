/*
 * Shows HTML-formatted text bound on attach from the JSON in an ancestor's ScreenComponent tag.
 * XML attributes give the text type, parent depth and data key, and the text type picks the
 * fallback size and color from the shared theme. bindFromParent walks parentDepth parents and
 * passes the object under dataKey to setText. setText applies color, size and direction, renders
 * the HTML, wires a click action and, for action 4, recolors from a stored selection flag.
 */
package com.dortevel.master.widget;

import android.util.TypedValue;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

/**
 * <p>
 * The <code>FWHtmlTextView</code> class for formatting the text with HTML
 * formatting and other parameter like font size and font color.
 * </p>
 *
 */
public class FWHtmlTextView extends TextView implements ScreenMarker {

    private int textSize;
    private int textColor;
    /**
     * Steps up to the view whose tag holds the ScreenComponent; 0 means this view's own tag.
     */
    public int parentDepth;
    String textType;
    public String dataKey;
    String fontTypeface;
    /**
     * Set by bindFromParent and read by the selection lookup in setText, so that lookup needs a
     * prior bind.
     */
    ScreenComponent componentTag;
    View parentView;
    Context context;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindFromParent(parentDepth);
    }

    /**
     * Walks up the given number of parents and binds this view to the JSON
     * data stored in that parent's tag.
     *
     * @param stepsToParent number of parents to walk up
     */
    public void bindFromParent(int stepsToParent) {
        // A depth beyond the View ancestors throws here, outside the try, from onAttachedToWindow.
        parentView = this;
        int walker = 0;
        while (walker < stepsToParent) {
            parentView = (View) parentView.getParent();
            walker++;
        }
        try {
            componentTag = (ScreenComponent) parentView.getTag();
            if (componentTag != null && componentTag.componentJsonObject != null) {
                JSONObject data = componentTag.componentJsonObject;
                if (data != null) {
                    // A missing or non-object key gives null, and setText(null) only clears the
                    // text.
                    setText(data.optJSONObject(dataKey));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(JSONObject jsonObject) {
        // Cleared first, so a null object leaves the view empty with its visibility unchanged.
        setText("");
        try {
            if (jsonObject != null) {

                String text = jsonObject.optString("text");

                // A missing key yields "" and a JSON null yields the string "null"; both hide the
                // view, yet the action wiring below still runs.
                if (!"null".equals(text) && text.length() > 0) {
                    setVisibility(VISIBLE);

                    String fontColor = jsonObject.optString("font_color");

                    // Any non-empty font_color is parsed and applied as returned; only an empty or
                    // missing one uses the theme textColor.
                    if (!fontColor.isEmpty()) {
                        int color = AppUtil.safeParseColor(fontColor);
                        this.setTextColor(color);
                    } else {
                        this.setTextColor(textColor);
                    }

                    float sizeFloat = 0;
                    try {
                        // A missing or non-numeric font_size, or "0", leaves sizeFloat at 0 and
                        // selects the theme size; "16" gives 16f, scaled and applied in sp.
                        sizeFloat = Float.parseFloat(jsonObject.getString("font_size"));
                    } catch (Exception e) {

                    }

                    if (sizeFloat != 0) {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(sizeFloat));
                    } else {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(textSize));
                    }

                    // A missing font_typeface leaves fontTypeface empty.
                    fontTypeface = jsonObject.optString("font_typeface");

                    // This only switches direction to RTL and never back, so a direction set
                    // earlier or in XML stays for non-RTL text.
                    if (FWHtmlTextView.isRtlText(text)){
                        this.setTextDirection(TEXT_DIRECTION_RTL);
                    }
                    this.setText(Html.fromHtml(text));
                } else {
                    setVisibility(GONE);
                }

                int action = jsonObject.optInt("action_type_id");
                String actionData = jsonObject.optString("action_data");
                String actionMessage = jsonObject.optString("action_message");

                // A missing or non-numeric action_type_id gives 0 and installs no listener; no
                // click is handed to the parent here.
                if (action != 0) {
                    HtmlClickListener listener = new HtmlClickListener(this, action, actionData, actionMessage);
                    this.setOnClickListener(listener);
                }

                // use the highlight color when this item is stored as selected
                if (action == 4) {
                    // Needs componentTag from bindFromParent; a null tag or failed query throws
                    // inside this try and is logged. The store, and the cursor when one was
                    // returned, are closed either way.
                    ContentStore cacheStore = new ContentStore(GlobalState.getInstance().context);
                    Cursor cursor = null;
                    try {

                        cacheStore.open();
                        cursor = cacheStore.getComponent(componentTag.component.screenId, componentTag.component.componentId);
                        cursor.moveToFirst();
                        if (cursor.getCount() > 0) {
                            // Column index 9 equal to 1 marks the component as selected, and the
                            // highlight color then overrides the font_color set above.
                            boolean selected = (cursor.getInt(9) == 1);

                            if (selected) {
                                this.setTextColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getHighlightColor()));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        cacheStore.close();
                    }
                }

            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FWHtmlTextView(Context context) {
        super(context);
    }

    public FWHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes runs before setupFont because the latter reads textType.
        readAttributes(context, attrs);
        setupFont(context, attrs);
    }

    public FWHtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setupFont(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            parentDepth = a.getInt(1, 0);
            dataKey = a.getString(3);
        } catch (Exception e) {
        }
        a.recycle();
    }

    private void setupFont(Context context, AttributeSet attrs) {
        this.context = context;
        setFontSizeAndColor(textType);
    }

    /**
     * Decides from one char: leading chars with codes 32 to 64 are skipped, and the first other
     * char is tested against 1424 to 1791. Example: "12 " followed by char 1500 skips 49, 50 and
     * 32 and returns true, while "<p>" skips 60, stops at 112 and returns false. Null or empty
     * text returns false.
     */
    public static boolean isRtlText(String text) {
        boolean isRtl = false;
        if (!TextUtils.isEmpty(text)) {
            // skip leading spaces, digits and punctuation
            int counter = 0;
            while (counter < text.length()) {
                char firstLiteral = text.charAt(counter);
                if (((int) (firstLiteral) < 32) || ((int) (firstLiteral) > 64)) {
                    break;
                }
                counter++;
            }
            // When every char was skipped, as in "  5", the first char is tested instead; here
            // that is code 32, outside the range.
            if (counter >= text.length()) {
                counter = 0;
            }
            int firstCharUTF = (int) (text.charAt(counter));
            if (firstCharUTF >= 1424 && firstCharUTF <= 1791) {
                isRtl = true;
            }
        }
        return isRtl;
    }

    /**
     * for setting font size and color;
     *
     * @param text text type of this view
     */

    private void setFontSizeAndColor(String text) {
        ThemeResources themeResources = GlobalState.getInstance().themeResources;
        if (themeResources == null) {
            themeResources = GlobalState.getInstance().themeResources = new ThemeResources();
        }
        try {
            if (text != null) {
                // heading1 gives spacing and primaryColor, heading2 gives radius and
                // secondaryColor, and normal gives elevation and tertiaryColor, with no typeface
                // set. Other or null types keep size and color at 0.
                if (text.equals(this.getResources().getString(R.string.text_type_heading1))) {
                    textSize = themeResources.spacing;
                    textColor = themeResources.primaryColor;

                } else if (text.equals(this.getResources().getString(R.string.text_type_heading2))) {
                    textSize = themeResources.radius;
                    textColor = themeResources.secondaryColor;

                } else if (text.equals(this.getResources().getString(R.string.text_type_normal))) {
                    textSize = themeResources.elevation;
                    textColor = themeResources.tertiaryColor;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
