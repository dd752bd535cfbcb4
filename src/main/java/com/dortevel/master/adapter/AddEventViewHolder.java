/*
 * Builds the holder for the calendar list's add-event row, giving its floating button a round
 * background filled with the database's primary color.
 */
package com.dortevel.master.adapter;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

/**
 * AddEventViewHolder
 *
 * Viewholder for add event view
 *
 *
 */
public class AddEventViewHolder extends RecyclerView.ViewHolder {

    ImageButton addEventButton;

    public AddEventViewHolder(View itemView) {
        super(itemView);

        // The oval is sized 50 by 50 intrinsically but bounded to 40 by 40; a view background is
        // stretched to the view's own size when drawn.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicHeight(50);
        circle.setIntrinsicWidth(50);
        circle.setBounds(new Rect(0, 0, 40, 40));
        circle.getPaint().setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));

        // The inflated layout must contain floatingAddEventButton, or the next line fails on a
        // null view.
        addEventButton = (ImageButton) itemView.findViewById(R.id.floatingAddEventButton);
        addEventButton.setBackground(circle);
    }
}
