/*
 * Shows screen components as a RecyclerView list where each position is its own view type, so
 * every row is inflated once from its component's layout and binding adds nothing. While rows are
 * asked for their type, the last position of a paginated current screen can make the global screen
 * navigator load more data. Taps on rows go to the navigator through ComponentClickListener.
 */
package com.dortevel.master.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.util.AppUtil;

import java.util.List;

/**
 * ComponentRecyclerAdapter
 *
 * Main adapter for list view
 *
 *
 */
public class ComponentRecyclerAdapter extends RecyclerView.Adapter {
    Context context;
    int selectedPosition = -1;
    /**
     * Starts at 3 and is replaced in the constructor by 3 dp converted to pixels.
     */
    int columnCount = 3;
    RecyclerView recyclerView;
    public List<ScreenComponent> components;

    public ComponentRecyclerAdapter(Context context, List<ScreenComponent> objects, RecyclerView recyclerView) {
        this.context = context;
        components = objects;
        this.columnCount = (int) AppUtil.dpToPx(columnCount);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ListItemViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return components.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked against the current screen's component list in the navigator, while
        // needsMoreItems counts this adapter's own list.
        if (GlobalState.getInstance().screenNavigator.currentScreen != null
                && position == GlobalState.getInstance().screenNavigator.currentScreen.componentList.size() - 1
                && GlobalState.getInstance().screenNavigator.currentScreen.pagination) {

            // Loading is requested only when needsMoreItems returns false, passing the screen id
            // and the current list size to loadScreenData.
            if (!needsMoreItems(position)) {
                // Load more items
                GlobalState.getInstance().screenNavigator.loadScreenData(GlobalState.getInstance().screenNavigator.currentScreen.screenId, GlobalState.getInstance().screenNavigator.currentScreen.componentList.size(), false);
            }
        }

        // Returning the position makes each row its own view type, which is what lets
        // createItemViewHolder use the type as an index.
        return position;
    }




    public ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The view type is the row's position, so it indexes the component list directly.
        final ScreenComponent cmp = components.get(viewType);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(cmp.layoutId, parent, false);
        view.setTag(cmp);

        String backgroundColor = cmp.componentJsonObject.optString("background_color");
        // AdapterView subclasses, AbsListView among them, throw if given a click listener, so
        // list-type roots are left without one.
        if (!(view instanceof AbsListView)) {
            view.setOnClickListener(new ComponentClickListener(this, cmp));
        }

        if (cmp.component.componentType == 9) {
            backgroundColor = cmp.componentJsonObject.optString("background_color");
            // Type 9 rows fall back to white when the color is missing or given as the text
            // "null"; otherwise the string goes through safeParseColor.
            if (backgroundColor.isEmpty() || backgroundColor.equalsIgnoreCase("") || backgroundColor.equalsIgnoreCase("null") ) {
                view.setBackgroundColor(Color.WHITE);
            } else {
                view.setBackgroundColor(AppUtil.safeParseColor(backgroundColor));
            }
        }

        if (cmp.component.componentType == 10) {
            // Circular image background in the theme color
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.setIntrinsicHeight(50);
            circle.setIntrinsicWidth(50);
            circle.setBounds(new Rect(0, 0, 40, 40));
            circle.getPaint().setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));
            // Layouts of type 10 components must contain image_background, or setting the
            // background fails.
            View imageBackground = view.findViewById(R.id.image_background);
            imageBackground.setBackground(circle);
        }

        ListItemViewHolder viewHolder = new ListItemViewHolder(view);
        return viewHolder;
    }

    /**
     * Left empty because each holder already holds its component's view from creation.
     */
    public void bindItemViewHolder(ListItemViewHolder viewHolder, int position) {

    }

    /**
     * Returns false when the layout manager's child count plus one equals the number of
     * components, e.g. 9 attached children and 10 components; any other count, or a missing
     * RecyclerView or layout manager, gives true.
     */
    public boolean needsMoreItems(int i) {
        try {
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount() + 1;
            int itemCount = components.size();

            if (visibleItemCount == itemCount) {
                return false;
            } else {
                return true;
            }
        } catch (NullPointerException e) {
            return true;
        }
    }
}
