/*
 * Shows a single icon glyph whose text and click action come from JSON held in the ScreenComponent
 * tag of an ancestor view, bound each time the view is attached. Construction reads the text type,
 * parent depth and data key from XML attributes, and the text type picks a fallback size, a
 * fallback color and the theme's icon typeface. On attach, bindFromParent walks parentDepth
 * parents and passes the object under dataKey to setText. setText decodes the glyph, applies size
 * and color, and wires the click action, which it may also hand to the parent. For action 4 it
 * recolors from a stored selection flag.
 */
package com.dortevel.master.widget;

import android.util.TypedValue;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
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

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * <p>
 * The <code>FWFontAwsumTextView</code> class for showing an icon glyph given
 * as a hex code point.
 * </p>
 *
 */
public class FWFontAwsumTextView extends TextView implements ScreenMarker {

    /**
     * Fallback size and color for JSON that gives none; only setFontSizeAndColor sets them, so
     * they stay 0 without attributes or for an unmatched text type.
     */
    private int textSize;
    private int textColor;
    String textType;
    public String dataKey;
    public int parentDepth;
    /**
     * Taken from the ancestor's tag on each bind and shared with that ancestor's other children,
     * since setText writes childClickEnabled and actionData on it.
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
        // The walk sits outside the try, so parentDepth must not exceed the number of View
        // ancestors, or attaching throws.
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
                    // A missing or non-object key gives null, and setText(null) then only clears
                    // the text, leaving visibility as it was.
                    setText(data.optJSONObject(dataKey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setText(JSONObject jsonObject) {
        // Cleared first, so a null object or a failure before the glyph is set leaves the view
        // empty.
        setText("");
        try {
            if (jsonObject != null) {
                String text = jsonObject.optString("text");

                // optString yields "" for a missing key and the string "null" for a JSON null;
                // both hide the view, yet the action wiring below still runs.
                if (!"null".equals(text) && text.length() > 0) {
                    setVisibility(VISIBLE);

                    String str = jsonObject.optString("font_color");

                    int color = AppUtil.safeParseColor(str);
                    if (color != 0) {
                        this.setTextColor(color);
                    } else {
                        this.setTextColor(textColor);
                    }
                    float sizeFloat = 0;
                    try {
                        // A missing key or a non-number throws here and leaves sizeFloat at 0,
                        // which, like an explicit "0", selects the theme size; "14" gives 14f,
                        // scaled by AppUtil.scaleByDeviceRatio and applied in sp.
                        sizeFloat = Float.parseFloat(jsonObject.getString("font_size"));
                    } catch (Exception e) {

                    }
                    if (sizeFloat != 0) {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(sizeFloat));
                    } else {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(textSize));
                    }

                    // the text is a hex code point of the glyph; fall back to the raw text
                    try {
                        // Example: "2b" decodes as 0x2b = 43 and shows the one character with code
                        // point 43. "home" fails Integer.decode, and a value above the Unicode
                        // maximum fails Character.toChars.
                        this.setText(String.valueOf(Character.toChars(Integer.decode("0x" + text))));
                    } catch (Exception e1) {
                        this.setText(text);
                    }

                } else {
                    setVisibility(GONE);
                }

                int action = jsonObject.optInt("action_type_id");
                String actionData = jsonObject.optString("action_data");
                String actionMessage = jsonObject.optString("action_message");

                if (action != 0) {
                    FontAwsumClickListener listener = new FontAwsumClickListener(this, action, actionData, actionMessage);
                    this.setOnClickListener(listener);

                    // The parent only takes part with a bound tag whose linkTO is below 1, a
                    // non-empty action_data and a parent that already has a click listener. Any
                    // exception here leaves the parent as it was.
                    if (componentTag != null && componentTag.component.linkTO < 1 && actionData != null && !actionData.isEmpty() && parentView != null) {
                        try {
                            if (findClickListener(parentView) != null) {
                                // The first child to arrive claims the parent and installs a
                                // delegate for itself. A later child with the same actionData
                                // keeps it, while a different actionData clears the parent's
                                // listener, after which findClickListener returns null and no
                                // child claims it again.
                                if (componentTag.childClickEnabled) {
                                    if (!actionData.equals(componentTag.actionData)) {
                                        parentView.setOnClickListener(null);
                                    }
                                } else {
                                    componentTag.childClickEnabled = true;
                                    componentTag.actionData = actionData;
                                    parentView.setOnClickListener(new FontAwsumClickDelegate(this));
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                }

                // use the highlight color when this item is stored as selected
                if (action == 4) {
                    // Needs componentTag from a prior bind; a null tag or a failed open or query
                    // throws inside this try and is logged. The store, and the cursor when one was
                    // returned, are closed either way.
                    ContentStore cacheStore = new ContentStore(GlobalState.getInstance().context);
                    Cursor cursor = null;
                    try {

                        cacheStore.open();
                        cursor = cacheStore.getComponent(componentTag.component.screenId,
                                componentTag.component.componentId);
                        cursor.moveToFirst();
                        if (cursor.getCount() > 0) {
                            // Column index 9 equal to 1 marks the component as selected, and the
                            // highlight color then replaces the color set above.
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

    public FWFontAwsumTextView(Context context) {
        super(context);
    }

    public FWFontAwsumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setupFont(context, attrs);
    }

    public FWFontAwsumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        setupFont(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // Indices 0, 1 and 3 are the text type, the parent depth (default 0) and the data key; a
        // failure skips the rest, but recycle still runs.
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
     * for setting font size, color and typeface;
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
                // secondaryColor, and normal gives elevation and secondaryColor, each with the
                // icon typeface. Any other or null type keeps size and color at 0.
                if (text.equals(this.getResources().getString(R.string.text_type_heading1))) {
                    textSize = themeResources.spacing;
                    textColor = themeResources.primaryColor;
                    Typeface type = themeResources.getIconTypeface();
                    this.setTypeface(type);

                } else if (text.equals(this.getResources().getString(R.string.text_type_heading2))) {
                    textSize = themeResources.radius;
                    textColor = themeResources.secondaryColor;
                    Typeface type = themeResources.getIconTypeface();
                    this.setTypeface(type);

                } else if (text.equals(this.getResources().getString(R.string.text_type_normal))) {
                    textSize = themeResources.elevation;
                    textColor = themeResources.secondaryColor;
                    Typeface type = themeResources.getIconTypeface();
                    this.setTypeface(type);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads View's private mListenerInfo field, then the mOnClickListener inside it, to return the
     * target's current click listener. Returns null when the target has no listener info, and
     * throws when these fields are absent on the running platform.
     */
    private View.OnClickListener findClickListener(View target) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {

        Class<?> viewClass = Class.forName("android.view.View");
        Field field = viewClass.getDeclaredField("mListenerInfo");
        if (field != null) {
            field.setAccessible(true);
        }

        Object listenerInfoObj = field.get(target);

        Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
        Field mOnClickListener = listenerInfoClass.getDeclaredField("mOnClickListener");
        View.OnClickListener onClickListenerObj = null;
        if (mOnClickListener != null && listenerInfoObj != null) {
            onClickListenerObj = (View.OnClickListener) mOnClickListener.get(listenerInfoObj);
        }

        return onClickListenerObj;

    }
}
