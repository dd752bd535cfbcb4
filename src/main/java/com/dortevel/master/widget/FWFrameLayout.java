/*
 * Paints the frame's background on attach from background_color and card_corner_radius in the JSON
 * of the ScreenComponent in its own tag. A missing tag throws inside the try and is only logged,
 * leaving the background unchanged.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class FWFrameLayout extends FrameLayout {
    public FWFrameLayout(Context context) {
        super(context);
    }


    public FWFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FWFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMyJson();
    }

    public void getMyJson() {
        try {
            ScreenComponent component = (ScreenComponent) this.getTag();
            JSONObject data = component.componentJsonObject;
            if (data != null) {

                int cornerRadius = data.optInt("card_corner_radius");
                String str = data.optString("background_color");
                int color = 0;
                // An empty or "null" string leaves color at 0 without parsing.
                if (!str.isEmpty() && !str.equalsIgnoreCase("") && !str.equalsIgnoreCase("null")) {
                    color = AppUtil.safeParseColor(str);
                }

                // With a CardView first child, only a zero corner radius changes the background,
                // to the parsed color or to white when that is 0; a radius such as 8 leaves it
                // alone. Otherwise the color is applied as is, so 0 makes it transparent.
                if (this.getChildAt(0) instanceof CardView) {
                    if (cornerRadius == 0) {
                        if (color != 0) {
                            this.setBackgroundColor(color);
                        } else {
                            this.setBackgroundColor(Color.WHITE);
                        }
                    }
                } else {
                    this.setBackgroundColor(color);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
