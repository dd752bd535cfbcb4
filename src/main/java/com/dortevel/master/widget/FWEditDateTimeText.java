/*
 * Disabled date or time form field configured from the JSON of a screen component held in an
 * ancestor view's tag. The attribute constructors read the text type, depth and jsonKey, and pick
 * the theme size and colors. Attaching calls loadComponent, which climbs depth parents, finds the
 * icon, heading and error views, applies the object under jsonKey through setText, and then
 * disables the field. setText sets size, colors, hint, heading, dateFormat and the mandatory flag,
 * chooses the icon glyph from the "text" value, and attaches DateTimePickerClickListener to the
 * icon.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class FWEditDateTimeText extends EditText implements ScreenMarker {

    String textType;
    public String inputType;
    /**
     * Read from the action_data key "formate"; empty when that key is absent.
     */
    public String dateFormat;
    boolean pending = false;
    boolean isBold;
    TextView iconView;
    public int depth;
    public String jsonKey;
    com.dortevel.master.base.ScreenComponent component;
    TextView errorText;
    TextView headingView;
    View ancestorView;
    /**
     * Hint gray, set only when a text type attribute is present.
     */
    int hintColor;
    private int fontSize;
    private int textColor;
    /**
     * Holds the color parsed from "#8b8b8b" in setFontSizeAndColor.
     */
    int textSizeUnused;

    public FWEditDateTimeText(Context context) {
        super(context);
    }

    public FWEditDateTimeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWEditDateTimeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadComponent(depth);
    }

    private void loadComponent(int depth) {
        // Walk up to the ancestor view that carries the component as its tag
        ancestorView = this;
        for (int i = 0; i < depth; i++) {
            ancestorView = (View)ancestorView.getParent();
        }

        try {
            component = (com.dortevel.master.base.ScreenComponent)ancestorView.getTag();


            // The icon is found under the direct parent and the error and heading texts under the
            // grandparent, so the layout must nest this field at least two levels deep.
            iconView = (TextView)(((View)getParent()).findViewById(R.id.date_time));

            errorText = (TextView)(((View)getParent().getParent()).findViewById(R.id.errorText));
            headingView = (TextView)(((View)getParent().getParent()).findViewById(R.id.heading));
            if (component != null) {
                if (component.componentJsonObject != null) {
                    JSONObject componentJsonObject = component.componentJsonObject;
                    if (componentJsonObject != null) {
                        JSONObject obj = componentJsonObject.optJSONObject(jsonKey);
                        setText(obj);
                    }
                }
            }
            // setText catches its own exceptions, so the field is disabled whenever the tag and
            // view lookups succeed. Typing is then blocked, and the icon's picker listener is the
            // entry point.
            setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setText(JSONObject props) {

        try {
            if (props != null) {
                // getString throws when font_size is missing, which skips all styling below. A
                // value of "14" gives 14 sp before device scaling, and "" falls back to the theme
                // size.
                String fontSize = props.getString("font_size");
                String fontColor = props.optString("font_color");
                String actionData = props.optString("action_data");
                float size = fontSize.isEmpty() ? this.fontSize : Float.parseFloat(fontSize);

                // An empty font_color keeps the theme color from setFontSizeAndColor.
                if (!fontColor.isEmpty()) {
                    textColor = AppUtil.safeParseColor(fontColor);
                }
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        AppUtil.scaleByDeviceRatio(size));
                setTextColor(textColor);

                setHintTextColor(hintColor);
                JSONObject actionDataObj = null;
                if (!actionData.isEmpty()) {
                    // Non-empty action_data that is not valid JSON throws and aborts the rest of
                    // setup.
                    actionDataObj = new JSONObject(actionData);
                }
                if (actionDataObj != null) {

                    String hint = actionDataObj.optString("hint");

                    setHint(hint);
                    headingView.setText(hint);
                    // The hint doubles as the heading and as the component key used in the error
                    // message below.
                    component.formComponentKey = hint;
                    setHintTextColor(hintColor);

                    dateFormat = actionDataObj.optString("formate");

                    // optInt yields 0 when the key is missing, which counts as not mandatory.
                    component.isMendatory = actionDataObj.optInt("mendatory") == 1;

                }
                // This is checked even without action_data, using whatever flag the component
                // already carried.
                if (component.isMendatory) {
                    TextView asteriskView = (TextView)ancestorView.findViewById(R.id.asterisk);
                    asteriskView.setText(" " + Html
                            .fromHtml("<sup>*</sup>"));

                }
                // themeResources is created by setFontSizeAndColor, which runs only from the
                // attribute constructors.
                Typeface typeface = GlobalState.getInstance().themeResources.getIconTypeface();
                iconView.setTypeface(typeface);

                inputType = props.optString("text");
                component.inputType = inputType;

                // Compared case-insensitively; any other value, including empty, gets the second
                // glyph.
                if (inputType.equalsIgnoreCase("date")) {
                    iconView.setText("\ue348");
                } else {
                    iconView.setText("\ue346");
                }

                // Runs on each attach for an invalid mandatory component. The hint is cleared so
                // only the message shows, e.g. the key "Birth date" yields "Birth date is
                // mendatory".
                if (!(component.formIsComponentValid) && component.isMendatory && true) {
                    setHint("");
                    String str = component.formComponentKey + " is mendatory";
                    errorText.setText(str);
                }

                // The listener sits on the icon because the field itself is disabled.
                iconView.setOnClickListener(new DateTimePickerClickListener(this));

            }
        } catch (Exception e) {
        }
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);
        try {
            textType = a.getString(0);
            depth = a.getInt(1, 0);
            jsonKey = a.getString(3);
            setFontSizeAndColor(textType);
        } catch (Exception e) {
        }
        a.recycle();
    }

    /**
     * Creates the shared ThemeResources on first use. Hint color is parsed only for a non-null
     * type, leaving hintColor at 0 otherwise.
     */
    private void setFontSizeAndColor(String type) {
        ThemeResources cache = GlobalState.getInstance().themeResources;
        if (cache == null) {
            cache = new ThemeResources();
            GlobalState.getInstance().themeResources = cache;
        }
        String hintHexColor = "#a6a6a6";
        String errorHexColor = "#8b8b8b";
        try {
            if (type != null) {
                hintColor = AppUtil.safeParseColor(hintHexColor);
                textSizeUnused = AppUtil.safeParseColor(errorHexColor);
                if (type.equals(getResources().getString(R.string.text_type_heading1))) {
                    fontSize = cache.spacing;
                    textColor = cache.primaryColor;
                    // getTypeface may return null; the resulting NullPointerException is caught
                    // below, after fontSize and textColor are already set.
                    isBold = getTypeface().isBold();
                } else if (type.equals(getResources().getString(R.string.text_type_heading2))) {
                    fontSize = cache.radius;
                    textColor = cache.secondaryColor;
                    isBold = getTypeface().isBold();
                } else if (type.equals(getResources().getString(R.string.text_type_normal))) {
                    fontSize = cache.elevation;
                    textColor = cache.secondaryColor;
                    isBold = getTypeface().isBold();
                }

            }
        } catch (NullPointerException ignore) {

        }
    }
}
