/*
 * Builds theme values on construction: three typefaces named by AppSettings plus a fixed icon
 * font, all loaded from assets, and colors, spacing, radius and elevation read from the same
 * settings. Field initializers run in textual order before the constructor, so context and config
 * must stay above the typeface fields, and GlobalState must already hold both.
 */
package com.dortevel.master.decoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.dortevel.master.database.AppSettings;
import com.dortevel.master.global.GlobalState;

public class ThemeResources {

    Context context = GlobalState.getInstance().context;
    private AppSettings config = GlobalState.getInstance().database;
    Typeface primaryTypeface = Typeface.createFromAsset(context.getAssets(), config.getPrimaryFont());
    Typeface secondaryTypeface = Typeface.createFromAsset(context.getAssets(), config.getSecondaryFont());
    Typeface tertiaryTypeface = Typeface.createFromAsset(context.getAssets(), config.getTertiaryFont());
    Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(), "icomoon_merge.ttf");
    public int primaryColor,secondaryColor,tertiaryColor, highlightColor,spacing, radius,elevation;

    public ThemeResources() {
        // Each color is parsed in its own try, so one unparsable setting falls back on its own:
        // black for the first three colors, white for the highlight.
        try{ primaryColor = Color.parseColor(config.getPrimaryColor());}catch(Exception e){primaryColor=Color.parseColor("#000000");e.printStackTrace();}
        try{ secondaryColor = Color.parseColor(config.getSecondaryColor());}catch(Exception e){ secondaryColor=Color.parseColor("#000000");e.printStackTrace();}
        try{ tertiaryColor = Color.parseColor(config.getTertiaryColor());}catch(Exception e){ tertiaryColor=Color.parseColor("#000000");e.printStackTrace();}
        try{ highlightColor = Color.parseColor(config.getHighlightColor());}catch(Exception e){ highlightColor=Color.parseColor("#ffffff");e.printStackTrace();}
        spacing = config.getSpacing();
        radius = config.getRadius();
        elevation = config.getElevation();
    }

    public Typeface getIconTypeface() {
        return iconTypeface;
    }

}
