/*
 * Shows a list of orders, one card per order: each bind fills the card's orderView container with
 * an order-number and date header, then a vertical stack of product rows with a thin grey divider
 * between neighbours. Holders are marked non-recyclable and getItemViewType returns the position,
 * so every position gets its own view type and holder. willListScroll compares the layout
 * manager's attached child count with the list size to guess whether more rows remain.
 */
package catalog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import catalog.beans.Order;
import catalog.beans.Product;
import catalog.utils.Utility;
import catalog.widget.BaseImageView;
import catalog.widget.CurrencyTextView;
import catalog.widget.HtmlTextView;

import com.instappy.tcb.R;

import java.util.List;

public class ListRecyclerAdapter extends
		RecyclerView.Adapter<ListRecyclerAdapter.ViewHolder> {

	Context mContext;
	public List<Order> mItems;
	int lastPosition = -1;
	int mMargin = 3;
	/**
	 * Kept only so willListScroll can reach the layout manager.
	 */
	RecyclerView recyclerView;

	public ListRecyclerAdapter(Context context, List<Order> items,
			RecyclerView recyclerView) {
		this.mContext = context;
		this.mItems = items;
		this.recyclerView = recyclerView;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		/* Constructor */
		public ViewHolder(View view) {
			super(view);
			container = view;
		}

		public View container;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
		View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.item_order, viewGroup, false);
		ViewHolder holder = new ViewHolder(viewHolder);
		// A non-recyclable holder is never handed to another position, so the views added while
		// binding are not shown under a different order.
		holder.setIsRecyclable(false);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int i) {
		try {

			LinearLayout container = (LinearLayout) viewHolder.container
					.findViewById(R.id.orderView);
			View orderView = LayoutInflater.from(container.getContext())
					.inflate(R.layout.item_order_description, container, false);
			TextView tvOrderId = (TextView) orderView
					.findViewById(R.id.tvOrderId);
			TextView tvOrderDate = (TextView) orderView
					.findViewById(R.id.tvOrderDate);

			Order order = mItems.get(i);
			tvOrderId.setText("Order No. #" + order.getOrderId());
			// Keeps only the text before the first run of whitespace, such as the date part of a
			// "date time" string; a value with no whitespace is shown whole.
			tvOrderDate.setText("Date : "
					+ order.getOrderDate().split("\\s+")[0]);
			container.addView(orderView);

			LinearLayout productLayout = new LinearLayout(mContext);
			LinearLayout.LayoutParams productLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			productLayout.setLayoutParams(productLayoutParams);
			container.addView(productLayout);
			productLayout.setOrientation(LinearLayout.VERTICAL);

			// One LayoutParams object, 1dp tall with 4dp top and bottom margins, is shared by
			// every divider added below.
			LinearLayout.LayoutParams horizontalLineLL = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) Utility.pxFromDp(mContext,
							1));
			horizontalLineLL.setMargins(0, (int) Utility.pxFromDp(mContext, 4),
					0, (int) Utility.pxFromDp(mContext, 4));

			List<Product> products = order.getProducts();
			for (int count = 0; count < products.size(); count++) {
				Product product = products.get(count);

				View productView = LayoutInflater.from(
						productLayout.getContext()).inflate(
						R.layout.item_product, productLayout, false);
				CurrencyTextView tvPrice = (CurrencyTextView) productView
						.findViewById(R.id.tvPrice);
				HtmlTextView tvProductName = (HtmlTextView) productView
						.findViewById(R.id.tvProductName);
				TextView tvStatus = (TextView) productView
						.findViewById(R.id.tvProductStatus);
				TextView tvQuantity = (TextView) productView
						.findViewById(R.id.tvProductQuantity);
				BaseImageView imageView = (BaseImageView) productView
						.findViewById(R.id.orderImage);
				tvPrice.setText(product.getPrice());
				tvProductName.setText(product.getName());
				tvProductName.setTag(product.getName());
				tvProductName.setMyText();
				tvStatus.setText(product.getStatus());
				tvQuantity.setText(product.getQuantity());
				imageView.setTag(product.getImage());
				imageView.getMyJson();
				productLayout.addView(productView);

				// Dividers go only between products, so n products get n-1 lines; for 3 products,
				// counts 0 and 1 add a line and count 2 does not.
				if (count < products.size() - 1) {
					LinearLayout horizontalLine = new LinearLayout(mContext);
					horizontalLine.setLayoutParams(horizontalLineLL);
					horizontalLine.setBackgroundColor(mContext.getResources()
							.getColor(R.color.grey_divider));
					productLayout.addView(horizontalLine);
				}

			}

		} catch (Exception e) {
			// Any failure here, such as a null order date, stops the rest of this row's binding;
			// views already added stay on screen.
			e.printStackTrace();
		}

	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty rather than throwing.
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position makes each row a distinct view type.
		return position;
	}

	public boolean willListScroll(int referenceItemNumber) {
		boolean willListScrollFurther = true;
		try {
			// Example: with 9 attached children and 10 orders, 9 + 1 equals 10, so the result is
			// false; the argument plays no part in the result.
			int totalItemNumber = recyclerView.getLayoutManager()
					.getChildCount() + 1;
			if (totalItemNumber == mItems.size()) {
				// A missing layout manager or a null list throws here, and the catch keeps the
				// default of true.
				willListScrollFurther = false;
			}
		} catch (NullPointerException npe) {

		}

		return willListScrollFurther;
	}
}
