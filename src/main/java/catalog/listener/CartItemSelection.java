/*
 * Callback that receives the selection made on a cart item attribute.
 */
package catalog.listener;

import catalog.beans.AdapterItemSelection;

public interface CartItemSelection {
    public void onCartAttributeSelection(AdapterItemSelection itemSelection);
}
