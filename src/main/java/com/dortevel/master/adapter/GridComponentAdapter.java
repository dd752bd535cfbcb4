/*
 * Shows screen components in a RecyclerView grid, one view type per position, so each cell is
 * inflated once from its component's layout, spaced with margins and wired to the screen navigator
 * for taps. The constructor needs the RecyclerView to already have a GridLayoutManager, on which
 * it installs ComponentSpanSizeLookup to size the cells. Asking for the type of the last position
 * of a paginated current screen can start loading more data.
 */
package com.dortevel.master.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;

import java.util.List;

import org.json.JSONObject;

/**
 * GridComponentAdapter
 *
 * Grid component adaptor
 *
 *
 */
public class GridComponentAdapter extends RecyclerView.Adapter {
    Context context;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    public List<ScreenComponent> components;
    private int selectedIndex = -1;

    int itemMargin = 10;
    int pendingCount = -1;

    public GridComponentAdapter(Context context, List<ScreenComponent> components, RecyclerView recyclerView) {
        this.context = context;
        this.components = components;
        // The margin is dimension_5 in pixels, replacing the starting value of 10.
        this.itemMargin = (int) GlobalState.getInstance().context.getResources().getDimension(R.dimen.dimension_5);

        this.recyclerView = recyclerView;
        // The cast fails unless a GridLayoutManager was set on the RecyclerView before this
        // adapter is made.
        this.layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        this.layoutManager.setSpanSizeLookup(new ComponentSpanSizeLookup(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((GridItemViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return components.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (GlobalState.getInstance().screenNavigator.currentScreen == null) {
            // Without a current screen there is nothing to paginate, so the type is just the
            // position.
            return position;
        }

        if (GlobalState.getInstance().screenNavigator.currentScreen.componentList != null && position == GlobalState.getInstance().screenNavigator.currentScreen.componentList.size() - 1
                && GlobalState.getInstance().screenNavigator.currentScreen.pagination) {

            // Loads only when needsMoreItems returns false, which happens when the items up to
            // this last position make up the component count.
            if (!needsMoreItems(position)) {
                // Load more items
                GlobalState.getInstance().screenNavigator.loadScreenData(GlobalState.getInstance().screenNavigator.currentScreen.screenId, GlobalState.getInstance().screenNavigator.currentScreen.componentList.size(), false);
            }
        }
        return position;
    }




    public GridItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Create view to display
        ScreenComponent cmp = components.get(viewType);
        JSONObject jsonObject = cmp.componentJsonObject;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view type equals the position, so the component picked above is the one for this
        // cell.
        view = inflater.inflate(cmp.layoutId, parent, false);
        view.setTag(cmp);
        // Inflating with the parent gives RecyclerView layout params, which extend
        // MarginLayoutParams, so this cast holds.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // Ordinary cells get half the margin on each side and the full margin on top, so with a 10
        // px margin two cells side by side sit 10 px apart; type 32 cells, which the span lookup
        // makes full-width, keep their XML margins.
        if(cmp.component.componentType != 32){
            layoutParams.leftMargin = itemMargin / 2;
            layoutParams.topMargin = itemMargin;
            layoutParams.rightMargin = itemMargin / 2;
        }

        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new GridComponentClickListener(this, cmp));

        GridItemViewHolder viewHolder = new GridItemViewHolder(view);
        return viewHolder;
    }

    /**
     * Nothing to bind, since each cell is built for its one component.
     */
    public void bindItemViewHolder(GridItemViewHolder viewHolder, int position) {

    }

    /**
     * Returns false only when position i is the last component, the one coming into view. Child
     * counts can't tell, since rows scrolled away are no longer children.
     */
    public boolean needsMoreItems(int i) {
        try {
            // With 10 components, only i = 9 gives false.
            int visibleItemCount = i + 1;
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
