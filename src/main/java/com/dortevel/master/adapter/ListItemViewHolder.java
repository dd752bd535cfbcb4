package com.dortevel.master.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Wraps a list row's root view and exposes it through a public field.
 */
class ListItemViewHolder extends RecyclerView.ViewHolder {

    public View view;

    public ListItemViewHolder(View itemView) {
        super(itemView);
        view = itemView;
    }
}
