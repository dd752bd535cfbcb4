/*
 * Forwards the adapter's change, insert and remove notifications to checkIfEmpty so the
 * empty-state view follows the item count. Range-changed and move callbacks keep the base class's
 * empty handling; they do not alter the count.
 */
package catalog.widget;

import android.support.v7.widget.RecyclerView;

class EmptyViewObserver extends RecyclerView.AdapterDataObserver {
    final EmptyRecyclerView view;

    EmptyViewObserver(EmptyRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.checkIfEmpty();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        view.checkIfEmpty();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        view.checkIfEmpty();
    }
}
