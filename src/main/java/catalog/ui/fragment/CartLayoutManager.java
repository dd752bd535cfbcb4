/*
 * Cart list layout that, after each layout pass, shows the fragment's buttonLayout whenever some
 * item is visible.
 */
package catalog.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class CartLayoutManager extends LinearLayoutManager {
  final CartFragment cartFragment;

  CartLayoutManager(CartFragment cartFragment, Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
    this.cartFragment = cartFragment;
  }

  @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    super.onLayoutChildren(recycler, state);
    int firstVisibleItemPositionNew = findFirstVisibleItemPosition();
    int visibleItemCount;
    // Position 0 also passes the second test, so the branch runs for any real position. When
    // nothing is laid out, NO_POSITION is returned and buttonLayout keeps its current visibility.
    if (firstVisibleItemPositionNew == 0 || firstVisibleItemPositionNew != RecyclerView.NO_POSITION) {
      visibleItemCount = findLastVisibleItemPosition() - firstVisibleItemPositionNew + 1;
      cartFragment.buttonLayout.setVisibility(View.VISIBLE);
    }
  }
}
