/*
 * Holds a component row and styles it once at creation according to the component type, since
 * binding adds nothing later. The view is tagged with its component; type 16 rows get the
 * database's primary color as a solid background, and type 10 rows get a round primary-color
 * background on their image_background view, which their layout must contain.
 */
package com.dortevel.master.adapter;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.util.AppUtil;

public class ComponentViewHolder extends RecyclerView.ViewHolder {

    public ComponentViewHolder(View view, final ScreenComponent component) {
        super(view);

        view.setTag(component);

        if (component.component.componentType == 16) {
            int color = AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor());
            view.setBackgroundColor(color);
        }

        if (component.component.componentType == 10) {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.setIntrinsicHeight(50);
            circle.setIntrinsicWidth(50);
            circle.setBounds(new Rect(0, 0, 40, 40));
            circle.getPaint().setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));
            View imageBackground = view.findViewById(R.id.image_background);
            imageBackground.setBackground(circle);
        }

        if (component.component.componentType == 9) {
            Log.e("...", "...");
        }

    }
}
