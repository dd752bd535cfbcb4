/*
 * Fills the navigation drawer's list with screen components. Every row is inflated fresh from
 * drawer_list_item and given a pressed and focused highlight in a shade of the primary color, a
 * section divider when the component is marked as a section, and a counter when it has a positive
 * fav_count. setComponents swaps the list and refreshes the widget.
 */
package com.dortevel.master.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.util.AppUtil;

import java.util.List;

/**
 * DrawerListAdapter
 *
 * Main adapter to display components in drawer
 *
 *
 */
public class DrawerListAdapter extends BaseAdapter {
    private Context context;
    private List<ScreenComponent> components;
    private int lastSelected = 0;

    public DrawerListAdapter(Context context, List<ScreenComponent> components) {
        super();
        this.context = context;
        this.components = components;
    }

    @Override
    public int getCount() {
        return components.size();
    }

    @Override
    public Object getItem(int i) {
        return components.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the components' own ids, not their positions.
        return components.get(i).component_id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.drawer_list_item, null);
            // The highlight is the primary color passed through AppUtil.shadeColor with 0.
            ColorDrawable colorDrawable = new ColorDrawable(AppUtil.shadeColor(0, AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor())));
            StateListDrawable stateListDrawable = new StateListDrawable();
            // A state list uses the first entry whose states are all present, so pressed wins over
            // focused, and the empty set added last catches every other state with a transparent
            // color.
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed}, colorDrawable);
            stateListDrawable.addState(new int[] { android.R.attr.state_focused}, colorDrawable);
            stateListDrawable.addState(new int[] { }, new ColorDrawable(0));
            view.setBackgroundDrawable(stateListDrawable);
            final ScreenComponent component = components.get(i);

            TextView text = (TextView) view.findViewById(R.id.count_item);
            // The section view is only ever shown here; since each row is freshly inflated, it
            // otherwise keeps the layout's own visibility.
            if(component.componentJsonObject.optBoolean("is_section")){
               View viewSection = view.findViewById(R.id.section);
                viewSection.setVisibility(View.VISIBLE);
            }

            // If is Fav list
            if(component.componentJsonObject.optInt("fav_count") > 0){
                text.setVisibility(View.VISIBLE);
                text.setText(component.componentJsonObject.optInt("fav_count") + "");
                // font_color must parse with Color.parseColor; if it doesn't, the exception is
                // caught below and the counter keeps its text in the default color.
                int colorText = Color.parseColor(component.componentJsonObject.optString("font_color"));
                text.setTextColor(colorText);
            } else {
                text.setVisibility(View.GONE);
            }

            view.setTag(component);

        } catch (Exception e) {
            // Any failure leaves the row as far as it was built; if inflation itself fails, the
            // view passed in is returned unchanged.
            e.printStackTrace();
        }
        return view;
    }

    public void setComponents(List<ScreenComponent> components) {
        this.components = components;
        this.notifyDataSetChanged();
    }
}
