/*
 * Feeds a plain list widget with screen components, each row being the component's own view
 * stretched to most of the screen height. The views come from the components themselves, so the
 * recycled view passed in is never used.
 */
package com.dortevel.master.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.util.AppUtil;

import java.util.List;

/**
 * ComponentListAdapter
 *
 * Simple adaptor to display list all components
 *
 *
 */
public class ComponentListAdapter extends BaseAdapter implements ScreenMarker {
    private List<ScreenComponent> components;

    public ComponentListAdapter(List<ScreenComponent> components) {
        super();
        this.components = components;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return components == null ? 0 : components.size();
    }

    @Override
    public Object getItem(int i) {
        return components.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        final ScreenComponent component = components.get(pos);

        View v = component.getView();
        int height;
        // The minimum height is the screen height less two fixed dimensions, and also less the
        // toolbar height when the action bar padding view is visible; for example a 1920 px
        // screen, dimensions of 400 and 20 px and a 112 px toolbar give 1388 px.
        if(GlobalState.getInstance().activity.findViewById(R.id.actionBarPadding).getVisibility() == View.VISIBLE){
            height = AppUtil.getScreenHeight() - GlobalState.getInstance().context.getResources().getDimensionPixelSize(R.dimen.dimension_200) - GlobalState.getInstance().context.getResources().getDimensionPixelSize(R.dimen.dimension_10) - GlobalState.getInstance().activity.toolbar.getHeight();

        } else {
            height = AppUtil.getScreenHeight() - GlobalState.getInstance().context.getResources().getDimensionPixelSize(R.dimen.dimension_200) - GlobalState.getInstance().context.getResources().getDimensionPixelSize(R.dimen.dimension_10);
        }

        v.setPadding(0, GlobalState.getInstance().context.getResources().getDimensionPixelSize(R.dimen.dimension_50), 0, 0);
        v.setMinimumHeight(height);
        // Tagging stores the component on the view so code holding only the row can read back its
        // component.
        v.setTag(component);

        return v;
    }
}
