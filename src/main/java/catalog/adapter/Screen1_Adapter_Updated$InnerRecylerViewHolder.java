package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.instappy.tcb.R;

public class Screen1_Adapter_Updated$InnerRecylerViewHolder extends RecyclerView.ViewHolder {
	TextView title, viewMore;
	RecyclerView insideRecylerView;
	CatagoryAdapter catagoryAdapter;
	final Screen1_Adapter_Updated adapter;

	public Screen1_Adapter_Updated$InnerRecylerViewHolder(Screen1_Adapter_Updated adapter, View layoutView, int viewType) {
		super(layoutView);
		this.adapter = adapter;
		// A failed lookup is only logged, and the fields after it stay null.
		try {
			title = layoutView.findViewById(R.id.title);
			viewMore = layoutView.findViewById(R.id.viewMore);
			insideRecylerView = layoutView.findViewById(R.id.insideRecylerView);
			// Each inner list gets its own adapter over the whole component list. The parent
			// position is set at bind time.
			catagoryAdapter = new CatagoryAdapter(adapter.componentsArray);
			insideRecylerView.setAdapter(catagoryAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
