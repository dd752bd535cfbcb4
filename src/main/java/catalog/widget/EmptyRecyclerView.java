/*
 * A RecyclerView that switches to an empty-state view when its adapter has no items. An observer
 * registered on the current adapter calls checkIfEmpty whenever items change, are inserted or are
 * removed. setEmptyView fills the empty layout's icon, title, message and button from the
 * EmptyLayoutData stored as that view's tag. Showing the list and showing the empty view are
 * mutually exclusive.
 */
package catalog.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import catalog.beans.EmptyLayoutData;
import catalog.utils.Utility;

import com.instappy.tcb.R;

public class EmptyRecyclerView extends RecyclerView {

    /**
     * A single observer instance, so setAdapter can unregister exactly the one it registered
     * earlier.
     */
    private final AdapterDataObserver observer = new EmptyViewObserver(this);
    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void checkIfEmpty() {
        try {
            // This does nothing until both an empty view and an adapter are set. Calling
            // setEmptyView or setAdapter in either order still ends in a check, because each of
            // them calls this method.
            if (emptyView != null && getAdapter() != null) {
                final boolean emptyViewVisible =
                        getAdapter().getItemCount() == 0;
                // Example: 0 items shows the empty view and hides the list, while 3 items hides
                // the empty view and shows the list.
                emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
                setVisibility(emptyViewVisible ? GONE : VISIBLE);
            }
        } catch (Exception e) {
            // Any exception is only printed, so visibility keeps its previous state.
            e.printStackTrace();
        }

    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The observer comes off the old adapter first; otherwise the old adapter's changes
            // would keep toggling this view.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Checks right away, since swapping adapters raises no data-change callback.
        checkIfEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        try {
            // Assigned before any lookups, so checkIfEmpty after the catch still toggles this view
            // even if filling it fails.
            this.emptyView = emptyView;
            TextView empty_icon = (TextView) emptyView.findViewById(R.id.emptyIcon);
            TextView empty_title = (TextView) emptyView.findViewById(R.id.emptyText);
            TextView emptyMessage = (TextView) emptyView.findViewById(R.id.emptyMessage);
            Button emptyButton = (Button) emptyView.findViewById(R.id.emptyButton);
            String pname = (String) emptyView.getTag(R.id.search_text);
            AlertDialog mDlgRadius = (AlertDialog) emptyView.getTag(R.id.alert_dialog_tag);
            // The tag must hold an EmptyLayoutData. If it is null or of another type, the
            // exception is caught and printed, and the view keeps whatever text it already had.
            EmptyLayoutData data = (EmptyLayoutData) emptyView.getTag();
            if (empty_icon != null) {
                empty_icon.setTypeface(Utility.getFont());
                empty_icon.setText(data.getEmpty_icon());
                empty_icon.setTextColor(Utility.getThemeColor());
            }
            if (empty_title != null) {
                empty_title.setText(data.getEmpty_title());
                empty_title.setTextColor(Utility.getThemeColor());
            }
            if (emptyMessage != null) {
                emptyMessage.setText(data.getEmpty_messgae());
                emptyMessage.setTextColor(getResources().getColor(R.color.dark_grey));
            }
            if (emptyButton != null) {
                emptyButton.setText(data.getEmpty_buttonText());
                Utility.setBackground(emptyButton);
                // The button is hidden when the icon equals the clock_icon string. A click
                // listener is still attached to it.
                if (data.getEmpty_icon().equalsIgnoreCase(getResources().getString(R.string.clock_icon)))
                    emptyButton.setVisibility(GONE);
                emptyButton.setOnClickListener(new EmptyButtonClickListener(this, emptyButton));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so visibility is updated even when filling the layout fails.
        checkIfEmpty();

    }


}
