/*
 * Binds exactly like FWFontAwsumTextView and then, on every attach, swaps in the font that
 * Utility.getFont returns for the activity held in GlobalState.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import catalog.utils.Utility;

import com.dortevel.master.global.GlobalState;

import org.json.JSONObject;

public class FWFontAwsumTextViewDynamic extends FWFontAwsumTextView {

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (componentTag != null && componentTag.componentJsonObject != null) {
            JSONObject data = componentTag.componentJsonObject;
            if (data != null) {
                data.optInt("icomoon_type");
            }
        }
        // Runs after super has bound the JSON, so this font replaces the theme icon typeface
        // chosen at construction.
        final Typeface tf = Utility.getFont(GlobalState.getInstance().activity);
        this.setTypeface(tf);
    }

    public FWFontAwsumTextViewDynamic(Context context) {
        super(context);
    }

    public FWFontAwsumTextViewDynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    public FWFontAwsumTextViewDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


}
