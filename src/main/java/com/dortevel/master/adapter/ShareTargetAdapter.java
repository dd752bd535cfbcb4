/*
 * Lists share targets as rows showing each target's icon and label, both loaded from its
 * ResolveInfo through the package manager. The list is also handed to ArrayAdapter, so the row
 * count comes from the same list that getView reads.
 */
package com.dortevel.master.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.instappy.tcb.R;

import java.util.ArrayList;

/**
 * ShareTargetAdapter
 *
 * Adapter to display list of share targets
 *
 *
 */
public class ShareTargetAdapter extends ArrayAdapter {
    LayoutInflater inflater;
    Context context;
    ArrayList resolveInfos;

    public ShareTargetAdapter(Context context, ArrayList<ResolveInfo> resolveInfos) {
        super(context, R.layout.share_selector, resolveInfos);
        this.resolveInfos = resolveInfos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every call, ignoring convertView, so no row carries views from
        // another target.
        convertView = inflater.inflate(R.layout.share_selector, parent, false);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        icon.setImageDrawable(((ResolveInfo) resolveInfos.get(position)).loadIcon(context.getPackageManager()));
        name.setText(((ResolveInfo) resolveInfos.get(position)).loadLabel(context.getPackageManager()));
        return convertView;
    }
}
