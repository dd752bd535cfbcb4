/*
 * Editable form field configured from the JSON of a screen component stored in an ancestor view's
 * tag. The attribute constructors read the text type, depth and jsonKey, and take size and colors
 * from the theme. Attaching calls getMyJson, which climbs depth parents, finds the heading, error
 * and optional asterisk views, and passes the object under jsonKey to setText. setText applies
 * size, color, hint, length limit, an input type chosen by the validation value, extra lines or an
 * icon for certain component types, and the mandatory flag, then installs FocusChangeValidator and
 * InputTextWatcher. clearError, restoreHint and showError switch heading, asterisk, hint, border
 * and error message between looks.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
public class FWEditText extends EditText implements ScreenMarker {

    String textType;
    public String inputType;
    public int depth;
    public String jsonKey;
    com.dortevel.master.base.ScreenComponent component;
    boolean isBold;
    TextView headingView;
    int componentType;
    boolean validated = true;
    public String placeholder = "";
    TextView errorText;
    TextView asteriskView;
    View ancestorView;
    private int fontSize;
    /**
     * Hint text from action_data, kept so restoreHint can put it back after clearError or
     * showError blank the hint.
     */
    String hintText = "";
    private int hintColor;
    private int textColor;
    /**
     * Gray for a cleared asterisk; 0 when no text type attribute was given.
     */
    private int asteriskColor;


    public FWEditText(Context context) {
        super(context);
    }

    public FWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FWEditText(Context context, AttributeSet attrs, int defStyle) {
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
            // A null tag, or a tag of another type, throws here and ends setup in the catch, so no
            // field styling or listeners are applied.
            componentType = component.component.componentType;

            headingView = (TextView)ancestorView.findViewById(R.id.heading);

            errorText = (TextView)ancestorView.findViewById(R.id.errorText);

            // findViewById returns null when the view is absent, so asteriskView may be null;
            // setText, clearError and showError check for that.
            try {
                asteriskView = (TextView)ancestorView.findViewById(R.id.asterisk);
            } catch (Exception ignore) {

            }
            if (component != null) {

                if (component.componentJsonObject != null) {
                    JSONObject componentJsonObject = component.componentJsonObject;
                    // Logs the component JSON at error level on each attach.
                    Log.e("EDITTEXT", " " + componentJsonObject.toString());
                    if (componentJsonObject != null) {
                        JSONObject obj = componentJsonObject.optJSONObject(jsonKey);
                        setText(obj);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void setText(JSONObject props) {

        try {
            // font_size must be present, or getString throws and the whole setup is skipped. A
            // value of "16" gives 16 sp before device scaling, and "" uses the theme size.
            String fontSize = props.getString("font_size");
            String fontColor = props.optString("font_color");
            String actionData = props.optString("action_data");
            float size = fontSize.isEmpty() ? this.fontSize : Float.parseFloat(fontSize);
            if (!fontColor.isEmpty()) {
                textColor = AppUtil.safeParseColor(fontColor);
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppUtil.scaleByDeviceRatio(size));
            setTextColor(textColor);
            JSONObject actionDataObj = null;
            if (!actionData.isEmpty()) {
                actionDataObj = new JSONObject(actionData);
            }
            // Hint, limits, input type, listeners and everything after apply only when action_data
            // is a non-empty JSON string.
            if (actionDataObj != null) {

                hintText = actionDataObj.optString("hint");

                setHint(hintText);
                setHintTextColor(hintColor);

                int minLength = actionDataObj.optInt("min_length");
                // min_length is stored on the component for validation; a missing key gives 0.
                component.minLength = minLength;
                int maxLength = actionDataObj.optInt("max_length");
                // A cap is set only when max is positive and not below min, e.g. min 3 with max 2
                // adds none. setFilters replaces any filters already present.
                if (maxLength > 0 && maxLength >= minLength) {
                    InputFilter filterArray[] = new InputFilter[1];
                    filterArray[0] = new InputFilter.LengthFilter(maxLength);
                    setFilters(filterArray);
                }
                inputType = actionDataObj.optString("validation");
                component.inputType = inputType;


                // Password masks through a transformation method without changing the input type;
                // unknown or empty values keep the XML input type.
                if (inputType.equalsIgnoreCase("password")) {
                    setTypeface(Typeface.DEFAULT);
                    PasswordTransformationMethod passwordTransformationMethod = new PasswordTransformationMethod();
                    setTransformationMethod(passwordTransformationMethod);
                } else if (inputType.equalsIgnoreCase("text")) {
                    setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (inputType.equalsIgnoreCase("email")) {
                    setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                } else if (inputType.equalsIgnoreCase("phone_number") ||
                        inputType.equalsIgnoreCase("number")) {
                    setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                // Phone numbers need at least 10 characters, e.g. a min_length of 6 is raised to
                // 10 while 12 is kept.
                if (inputType.equalsIgnoreCase("phone_number") && minLength < 10) {
                    component.minLength = 10;
                }


                // Multi-line component types
                if (componentType == 28 ||
                        componentType == 51 ||
                        componentType == 54 ||
                        componentType == 36) {
                    int noOfLines = actionDataObj.optInt("no_of_lines");
                    // A missing or zero no_of_lines gives 5 lines.
                    noOfLines = noOfLines == 0 ? 5 : noOfLines;
                    setMinLines(noOfLines);
                }
                // Top gravity is applied to every type, single-line ones included.
                setGravity(Gravity.TOP);

                // Component types that show an icon beside the text
                if (componentType == 36 ||
                        componentType == 52) {
                    // These types need an icon view in the ancestor subtree and the ThemeResources
                    // created during readAttributes.
                    TextView icon = ((TextView)ancestorView.findViewById(R.id.icomoon));
                    Typeface typeface = GlobalState.getInstance().themeResources.getIconTypeface();
                    icon.setTypeface(typeface);

                    String hexaString = actionDataObj.optString("icomoon");
                    if (!hexaString.isEmpty()) {
                        // icomoon holds hex digits that are turned into a code point, e.g. "41"
                        // becomes 65 and its character. Non-hex text throws and skips every step
                        // after this one.
                        icon.setText(String.valueOf(Character.toChars(Integer.decode("0x" + hexaString))));
                    }
                }

                component.isMendatory = actionDataObj.optInt("mendatory") == 1;

                // The asterisk appears only when the layout supplies one.
                if (component.isMendatory && asteriskView != null) {
                    asteriskView.setText(" " + Html
                            .fromHtml("<sup>*</sup>"));
                }
                // Component types that show a heading above the field
                if (componentType == 24 ||
                        componentType == 28 ||
                        componentType == 52 ||
                        componentType == 36) {

                    // formComponentKey is set only for these types; for other types, error
                    // messages use whatever key the component already had.
                    headingView.setText(hintText);
                    component.formComponentKey = hintText;
                }

                // A component already marked invalid shows its error and takes focus as soon as it
                // is attached.
                if (!component.formIsComponentValid) {
                    showError();
                    requestFocus();
                }

                // Both listeners receive this view and are installed only along this action_data
                // path.
                setOnFocusChangeListener(new FocusChangeValidator(this));

                addTextChangedListener(new InputTextWatcher
                        (this));
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        a.recycle();
    }

    private void setFontSizeAndColor(String type) {
        ThemeResources cache = GlobalState.getInstance().themeResources;
        if (cache == null) {
            // Creates the shared ThemeResources on first use so other widgets reuse it.
            cache = GlobalState.getInstance().themeResources = new ThemeResources();
        }
        String hintHexColor = "#a6a6a6";
        String errorHexColor = "#8b8b8b";
        try {
            if (type != null) {
                // Hint and asterisk colors are parsed only when a text type is given.
                hintColor = AppUtil.safeParseColor(hintHexColor);
                asteriskColor = AppUtil.safeParseColor(errorHexColor);
                if (type.equals(getResources().getString(R.string.text_type_heading1))) {
                    fontSize = cache.spacing;
                    textColor = cache.primaryColor;
                    // getTypeface may return null; the resulting NullPointerException is caught
                    // below, after fontSize and textColor are assigned.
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

    /**
     * Neutral state: for heading types the heading goes back to hint gray, the asterisk turns
     * gray, hint and error text are emptied, and the border returns to normal. The hint stays
     * empty until restoreHint.
     */
    final void clearError() {
        if (componentType == 24 ||
                componentType == 28 ||
                componentType == 52 ||
                componentType == 36) {
            headingView.setTextColor(hintColor);
        }
        if (asteriskView != null) {
            asteriskView.setTextColor(asteriskColor);
        }
        setHint("");
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edittext_border));
        errorText.setText("");
    }

    /**
     * Heading and hint alternate: the heading turns transparent while the hint text is shown
     * inside the field.
     */
    final void restoreHint() {
        if (componentType == 24 ||
                componentType == 28 ||
                componentType == 52 ||
                componentType == 36) {
            headingView.setTextColor(Color.TRANSPARENT);
        }
        setHint(hintText);
    }

    /**
     * Error state: the heading and asterisk take the error color and the border switches, and the
     * hint is cleared before the message is chosen.
     */
    final void showError() {
        if (componentType == 24 ||
                componentType == 28 ||
                componentType == 52 ||
                componentType == 36) {
            headingView.setTextColor(ContextCompat.getColor(getContext(), R.color.error_color));

        }
        if (asteriskView != null) {

            asteriskView.setTextColor(ContextCompat.getColor(getContext(), R.color.error_color));
        }

        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edittext_error_border));
        setHint("");
        // An empty mandatory value wins over validation codes, so a blank required field shows the
        // mandatory message even when formValidationError is set. formComponentValue must not be
        // null.
        if (component.formComponentValue.isEmpty() && component.isMendatory && true) {
            String str = component.formComponentKey + " is mandatory";
            errorText.setText(str);
        } else if (component.formValidationError == 1 || component.formValidationError == 3) {
            String str = "Invalid" + component.formComponentKey;
            errorText.setText(str);
        } else if (component.formValidationError == 2) {
            String str = component.formComponentKey + " should be atleast of " + component.minLength + " characters";
            errorText.setText(str);
        }
    }

}
