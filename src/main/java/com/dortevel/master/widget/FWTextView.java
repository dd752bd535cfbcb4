/*
 * A TextView that, once attached, reads its content from the JSON on an ancestor's ScreenComponent
 * tag, found parentDepth parents up. It sets the text, color, size and visibility. At inflation
 * the text type picks theme defaults. Color and size values from the JSON replace those defaults
 * in fields, so they carry over to later binds. A non-zero action_type_id installs a
 * TextViewClickListener. If the tagged ancestor already has a click listener, that ancestor's
 * clicks can be passed to this view through TextViewClickPerformer, coordinated by the component's
 * childClickEnabled and actionData. Action type 4 also checks the stored component row and may
 * apply the highlight color.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.util.AppUtil;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FWTextView extends TextView implements ScreenMarker {

    String textType;
    public int parentDepth;
    public String jsonKey;
    /**
     * Captured from the inflated typeface for the known text types, and applied again as
     * DEFAULT_BOLD on each bind that shows text.
     */
    boolean isBold;
    ScreenComponent screenComponent;
    Context widgetContext;
    View rootView;
    /**
     * No attributes are read here, so parentDepth is 0, jsonKey is null and no theme defaults are
     * set.
     */
    public FWTextView(Context context) {
        super(context);
    }
    public FWTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyFontStyle(context, attrs);
    }
    public FWTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        applyFontStyle(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadComponent(parentDepth);
    }

    /**
     * The depth is a parameter, so callers can climb a different number of parents than
     * parentDepth.
     */
    public void loadComponent(int i) {
        // walk up the given number of parents to the view carrying the component tag
        rootView = this;
        for (int j = 0; j < i; j++) {
            rootView = (View) rootView.getParent();
        }
        try {
            // A tag of another type throws ClassCastException, which is caught and printed below.
            screenComponent = (ScreenComponent) rootView.getTag();
            if (screenComponent != null && screenComponent.componentJsonObject != null) {
                JSONObject jsonObject = screenComponent.componentJsonObject;
                if (jsonObject != null)
                    setText(jsonObject.optJSONObject(jsonKey));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void setText(JSONObject jsonObject) {
        // Clearing first keeps old text from remaining after a bind that hides the view or fails.
        setText("");

        if (jsonObject != null) {
            try {
                String text = jsonObject.optString("text");
                // An empty text and the literal string "null" both hide the view. A later bind with
                // text shows it again. The click and highlight handling below still runs
                // while it is hidden.
                if ("null".equals(text) || text.length() <= 0) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                    int getColor = AppUtil.safeParseColor(jsonObject.optString("font_color"));
                    if (getColor != 0)
                        fontColor = getColor;
                    setTextColor(fontColor);
                    try {
                        // A missing or non-numeric font_size keeps the current size.
                        fontSize = jsonObject.optInt("font_size", fontSize);
                    } catch (Exception ignore) {
                    }
                    // fontSize is in sp before scaling; for example, a font_size of "14.5" is read
                    // by optInt as 14.
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(fontSize));
                    setText(text);
                    // Throws if screenComponent is null, as when this method is called before
                    // loadComponent; the outer catch then skips the action handling.
                    screenComponent.formComponentKey = text;
                    if (isBold) {
                        setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
                // optInt gives 0 when action_type_id is absent, and 0 means no click action is
                // installed.
                int actionId = jsonObject.optInt("action_type_id");
                String action_data = jsonObject.optString("action_data");
                String action_message = jsonObject.optString("action_message");
                if (actionId != 0) {
                    setOnClickListener(new TextViewClickListener(this, actionId, action_data, action_message));
                    if (action_data != null && !action_data.isEmpty() && rootView != null) {
                        try {
                            // Only an ancestor that already has a click listener takes part. The
                            // first child with action data claims it and records its actionData. A
                            // later child with different data removes the ancestor's listener. For
                            // example, children with "a" then "b" leave the ancestor with no
                            // listener, while "a" then "a" keep it.
                            if (findClickListener(rootView) != null) {
                                if (screenComponent.childClickEnabled) {
                                    if (!action_data.equals(screenComponent.actionData)) {
                                        rootView.setOnClickListener(null);
                                    }
                                } else {
                                    screenComponent.childClickEnabled = true;
                                    screenComponent.actionData = action_data;
                                    rootView.setOnClickListener(new TextViewClickPerformer(this));
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }
                if (actionId == 4) {
                    ContentStore db = new ContentStore(GlobalState.getInstance().context);
                    Cursor c = null;
                    try {
                        db.open();
                        // Looks up the stored row for this screen and component; a value of 1 in
                        // column index 9 selects the highlight color from the global database.
                        c = db.getComponent(screenComponent.component.screenId, screenComponent.component.componentId);
                        // With an empty cursor moveToFirst fails, the count check is false, and no
                        // column is read.
                        c.moveToFirst();
                        if (c.getCount() > 0) {
                            if (c.getInt(9) == 1) {
                                String colorStr = GlobalState.getInstance().database.getHighlightColor();
                                this.setTextColor(AppUtil.safeParseColor(colorStr));
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } finally {
                        // The cursor and the store are closed even when the lookup throws.
                        if (c != null)
                            c.close();
                        db.close();
                    }
                }
            } catch (NumberFormatException e1) {
                e1.printStackTrace();

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // A missing object under jsonKey hides the view.
            setVisibility(View.GONE);
        }

    }

    private int fontColor, fontSize;
    /**
     * Reads TextViewPlus index 0 as the text type, index 1 as the depth and index 3 as the key. It
     * does not set fonts itself; applyFontStyle does that next, after textType is known.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = typedArray.getString(0);
            parentDepth = typedArray.getInt(1, 0);
            jsonKey = typedArray.getString(3);

        } catch (Exception ignored) {
        }
        typedArray.recycle();
    }

    private void applyFontStyle(Context context, AttributeSet attrs) {
        widgetContext = context;
        setFontSizeAndColor(textType);
    }

    /**
     * normal uses tertiaryColor here. If getTypeface returns null, the NullPointerException is
     * caught after the size and color are set, so isBold stays false.
     */
    private void setFontSizeAndColor(String type) {
        ThemeResources mCurrentTheme = GlobalState.getInstance().themeResources;
        if (mCurrentTheme == null) {
            mCurrentTheme = GlobalState.getInstance().themeResources = new ThemeResources();
        }

        try {
            if (type != null) {
                if (type.equals(getResources().getString(R.string.text_type_heading1))) {
                    fontSize = mCurrentTheme.spacing;
                    fontColor = mCurrentTheme.primaryColor;
                    isBold = getTypeface().isBold();

                } else if (type.equals(getResources().getString(R.string.text_type_heading2))) {
                    fontSize = mCurrentTheme.radius;
                    fontColor = mCurrentTheme.secondaryColor;
                    isBold = getTypeface().isBold();
                } else if (type.equals(getResources().getString(R.string.text_type_normal))) {
                    fontSize = mCurrentTheme.elevation;
                    fontColor = mCurrentTheme.tertiaryColor;
                    isBold = getTypeface().isBold();
                }
            }
        } catch (NullPointerException ignore) {
        }
    }

    // reads the click listener currently set on the view through reflection
    private OnClickListener findClickListener(View v) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Object target = null;
        // Reads the framework's private View.mListenerInfo and ListenerInfo.mOnClickListener
        // fields. Missing fields throw to the caller, and a null mListenerInfo means the view has
        // no listener, so null is returned.
        Class<?> viewClass = Class.forName("android.view.View");
        Field listenerInfoField = viewClass.getDeclaredField("mListenerInfo");
        if (listenerInfoField != null) {
            listenerInfoField.setAccessible(true);
        }
        target = listenerInfoField.get(v);
        Class<?> listenerClass = Class.forName("android.view.View$ListenerInfo");
        Field clickListenerField = listenerClass.getDeclaredField("mOnClickListener");
        clickListenerField.setAccessible(true);
        OnClickListener onClickListener = null;
        if (clickListenerField != null && target != null) {
            onClickListener = (OnClickListener) clickListenerField.get(target);
        }
        return onClickListener;
    }
}
