/*
 * Applies a background to a View from a JSON style whose "type" selects a solid color, a
 * top-to-bottom gradient, or an image, reading colors from its "properties" object through
 * AppUtil.safeParseColor. The view is kept in a field; for "image" only the "tile" value is stored
 * and no background is set.
 */
package com.dortevel.master.decoration;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;

import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import org.json.JSONObject;

public class BackgroundStyler implements ScreenMarker {

    View view;
    int tile;
    /**
     * Read from GlobalState when the object is constructed, so that context must already be set
     * before any instance is created.
     */
    Context context = GlobalState.getInstance().context;

    public void apply(View view, JSONObject style) {
        this.view = view;
        String type = style.optString("type");
        if (type != null) {
            JSONObject properties = style.optJSONObject("properties");
            try {
                switch (type) {
                    case "solid":
                        view.setBackgroundColor(AppUtil.safeParseColor(properties.optString("color")));
                        break;
                    case "gradient":
                        // Two properties mean start and end only; otherwise a center color is used as well
                        int[] colors;
                        // The count covers every key in properties, not only color keys, so any
                        // extra key selects the three-color form.
                        if (properties.length() == 2) {
                            colors = new int[2];
                            colors[1] = AppUtil.safeParseColor(properties.optString("end_color"));
                        } else {
                            colors = new int[3];
                            colors[1] = AppUtil.safeParseColor(properties.optString("center_color"));
                            colors[2] = AppUtil.safeParseColor(properties.optString("end_color"));
                        }
                        // Set after the branch because the start color sits at index 0 for both
                        // array sizes; TOP_BOTTOM draws index 0 at the top.
                        colors[0] = AppUtil.safeParseColor(properties.optString("start_color"));
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        view.setBackgroundDrawable(gradientDrawable);
                        break;
                    case "image":
                        tile = properties.optInt("tile");
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("IMAGE", "................................ERROR");
            }
        }
    }
}
