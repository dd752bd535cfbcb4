/*
 * Text view that fills itself from the component JSON when attached. On a stale screen it shows
 * today's month name or day number instead of the stored text. The AttributeSet constructors read
 * parentDepth, jsonKey and the text style, then take a default size, colour and boldness from the
 * global ThemeResources. bindComponent climbs to the ancestor ScreenComponent and passes the
 * jsonKey sub-object to setText(JSONObject), which applies colour, size, visibility and the click
 * action. For action type 4, the stored component row can switch the colour to the highlight
 * colour.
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
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class FwDateTextView extends TextView implements ScreenMarker {

    //textStyle can be normal, heading1 or heading2
    String textStyle;
    //parentDepth indicates at how many levels above
    //does the parent view holds an itemHolder
    public int parentDepth;
    //this attribute indicates the key we need to look for
    //in the JSON to get the right JSON object
    public String jsonKey;
    //bold property
    boolean isBold;
    // reference
    ScreenComponent itemHolder;

    Context appContext;

    /**
     * Theme defaults chosen by textStyle. They stay 0 when the style is null or unknown, and are
     * used when the JSON gives no colour or size.
     */
    private int defaultColor;
    private int defaultTextSize;

    public FwDateTextView(Context context) {
        super(context);
    }

    public FwDateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyStyle(context, attrs);
    }

    public FwDateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        applyStyle(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        bindComponent(parentDepth);
    }

    public void bindComponent(int parentDepth)
    {
        //roll up to the right level
        View iterator = this;
        for(int i=0; i<parentDepth; i++)
            iterator = (View)iterator.getParent();

        try {
            itemHolder = (ScreenComponent)(iterator.getTag());
            if (itemHolder != null && itemHolder.componentJsonObject != null)
            {
                //getting the data sub-object from the JSON
                JSONObject jsObj;

                // optJSONObject yields null for a missing key, and setText then only clears the
                // text.
                jsObj = itemHolder.componentJsonObject.optJSONObject(jsonKey);

                setText(jsObj);

            }	//end of null check
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    public void setText(JSONObject jsObj) {
        // Clearing first means a null jsObj leaves empty text with the visibility unchanged.
        setText("");
        try {
            String textContent;

            if (jsObj != null){
                // Today's date replaces the stored text only when the screen's timeStamp is from
                // another day and either there is no network or dirtyFlag is 1 or 4. The
                // subheading key then shows the current short month name, and date shows the day
                // of month. Any other key gets empty text and is hidden below.
                if(isNotToday(GlobalState.getInstance().screenNavigator.currentScreen.timeStamp)
                        && (!AppUtil.isNetworkConnected(getContext()) ||
                            GlobalState.getInstance().screenNavigator.currentScreen.dirtyFlag == 4 ||
                            GlobalState.getInstance().screenNavigator.currentScreen.dirtyFlag == 1
                        )){
                    Calendar cal = Calendar.getInstance();
                    textContent = "";
                    if(jsonKey.equalsIgnoreCase("subheading")){
                        textContent = monthName(cal.get(Calendar.MONTH));
                    }else if(jsonKey.equalsIgnoreCase("date")){
                        textContent = cal.get(Calendar.DAY_OF_MONTH) + "";
                    }
                } else{
                    textContent = jsObj.optString("text");
                }



                //		sanity check
                if (!"null".equals(textContent) && textContent.length() > 0)
                {
                    int textColor;
                    textColor = AppUtil.safeParseColor(jsObj.optString("font_color"));

                    // A parsed colour of 0 counts as unset, so the theme default is used.
                    if(textColor != 0){
                        setTextColor(textColor);
                    }
                    else{
                        setTextColor(defaultColor);
                    }

                    float textSize;

                    try
                    {
                        textSize = Float.parseFloat(jsObj.getString("font_size"));
                    } 	catch(Exception e)
                    {
                        textSize = 0f;
                    }

                    // A missing, non-numeric or zero font_size falls back to defaultTextSize; both
                    // are in sp.
                    if (textSize != 0)
                    {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                    else
                    {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
                    }
                    setText(textContent);
                    setVisibility(View.VISIBLE);

                    // Bold is only ever set here, never cleared, so a reused view keeps it.
                    if (isBold)
                        setTypeface(Typeface.DEFAULT_BOLD);
                }
                else
                {
                    setVisibility(View.GONE);
                }

                //gotta read the action info
                int action_type_id = jsObj.optInt("action_type_id");

                String action_data = jsObj.optString("action_data");

                String action_message = jsObj.optString("action_message");

                if (action_type_id != 0)
                    setOnClickListener(new DateTextViewClickListener(this, action_type_id, action_data, action_message));

                // Action type 4 gets a listener like any other nonzero type and may also be
                // highlighted from the stored row.
                if(action_type_id == 4)
                {
                    ContentStore store = new ContentStore(GlobalState.getInstance().context);
                    Cursor cursor = null;

                    try
                    {
                        store.open();
                        cursor = store.getComponent(itemHolder.component.screenId, itemHolder.component.componentId);
                        cursor.moveToFirst();

                        if(cursor.getCount() > 0)
                        {
                            // Highlighted only when a row exists and its column 9 holds 1.
                            if(cursor.getInt(9) == 1)
                            {
                                setTextColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getHighlightColor()));
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // Closed in finally, so a failed query still releases the cursor and the
                        // store.
                        if (cursor != null) cursor.close();
                        store.close();
                    }
                }
            }	//end of null check
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }



    private void readAttributes(Context con, AttributeSet attrs)
    {
        //read the textStyle attribute
        TypedArray arr = con.obtainStyledAttributes(attrs,StyleableAttrs.TextViewPlus);
        try
        {
            textStyle = arr.getString(0);
            parentDepth = arr.getInt(1, 0);
            jsonKey = arr.getString(3);
        } catch(Exception e){}

        arr.recycle();

    }

    /**
     * Runs inside the constructor, before attach, so theme defaults are fixed once per view.
     */
    private void applyStyle(Context con, AttributeSet attrs)
    {
        appContext = con;

        setFontSizeAndColor(textStyle);
    }


    private void setFontSizeAndColor(String textStyle)
    {
        // Creates and stores a ThemeResources in GlobalState when none exists, so later views
        // share the same instance.
        ThemeResources resources = GlobalState.getInstance().themeResources;
        if (resources == null)
            resources = GlobalState.getInstance().themeResources = new ThemeResources();

        try
        {
            if (textStyle != null)
                if (textStyle.equals(getResources().getString(R.string.text_type_heading1)))
                {

                    // heading1 takes spacing and primaryColor, heading2 takes radius and
                    // secondaryColor, and normal takes elevation and secondaryColor. Each copies
                    // the current typeface's boldness.
                    defaultTextSize = resources.spacing;

                    defaultColor = resources.primaryColor;

                    isBold = getTypeface().isBold();
                }
                else if ( textStyle.equals(getResources().getString(R.string.text_type_heading2)))
                {
                    defaultTextSize = resources.radius;

                    defaultColor = resources.secondaryColor;

                    isBold = getTypeface().isBold();
                }
                else if ( textStyle.equals(getResources().getString(R.string.text_type_normal)))
                {
                    defaultTextSize = resources.elevation;

                    defaultColor = resources.secondaryColor;

                    isBold = getTypeface().isBold();
                }
        }
        catch(NullPointerException e) /*If NULL, use defaults.*/
        {

        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and compares its year, month and day of month with the device
     * calendar. A null or unparseable stamp returns false, so it counts as today.
     */
    public boolean isNotToday(String timeStamp){
        boolean isNotToday = false;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStamp);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int dayTimeStamp = cal.get(Calendar.DAY_OF_MONTH);
            int monthTimeStamp= cal.get(Calendar.MONTH);
            Calendar calToday = Calendar.getInstance();
            int dayToday = calToday.get(Calendar.DAY_OF_MONTH);
            int monthToday= calToday.get(Calendar.MONTH);
            // The year is compared too, so the same day and month a year earlier still counts as
            // not today.
            if(dayToday!= dayTimeStamp || monthToday!=monthTimeStamp || calToday.get(Calendar.YEAR) != cal.get(Calendar.YEAR)){
                isNotToday = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotToday;
    }

    /**
     * Takes a 0-based Calendar.MONTH value, so 0 gives "Jan" and 8 gives "Sept".
     */
    public String monthName(int month){
        String[] months = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sept","Oct","Nov","Dec"};
        return months[month];
    }

}
