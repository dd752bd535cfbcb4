/*
 * Binds a list of File objects to rows of the picker list. Each row shows the name on one line
 * beside an icon glyph that is chosen by file extension and tinted with the app theme color. The
 * adapter keeps its own reference to the list it is given, and getView reads rows from that list
 * by position.
 */
package com.dortevel.master.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.io.File;
import java.util.List;

class FileListAdapter extends ArrayAdapter<File> {
    final FilePickerActivity activity;
    private List<File> items;

    public FileListAdapter(FilePickerActivity activity, Context context, List objects) {
        // text1 is only the text view id handed to the base class; getView below fills its own
        // views by id.
        super(context, R.layout.list_item, android.R.id.text1, objects);
        this.activity = activity;
        items = objects;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = null;
        // A recycled row is reused when the list offers one, and a new row is inflated only when
        // it does not.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item, parent, false);
        } else {
            row = convertView;
        }
        File object = items.get(position);
        TextView iconview = (TextView) row.findViewById(R.id.icon);
        iconview.setTextColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
        iconview.setAlpha((float) 0.8);
        // The icon is drawn as text, so the glyph strings set below only render properly with this
        // typeface.
        iconview.setTypeface(GlobalState.getInstance().themeResources.getIconTypeface());


        TextView textview = (TextView) row.findViewById(R.id.folder_name);
        textview.setSingleLine(true);
        textview.setText(object.getName());
        if (object.isFile()) {
            // The extension is compared ignoring case, so "DOC" and "doc" get the same glyph, and
            // any other extension gets the fallback glyph.
            String ext = AppUtil.getFileExtension(object.getName());
            if (ext.equalsIgnoreCase("doc"))
                iconview.setText("\ue902");
            else if (ext.equalsIgnoreCase("xlsx"))
                iconview.setText("\ue901");
            else if (ext.equalsIgnoreCase("pdf"))
                iconview.setText("\ue905");
            else
                iconview.setText("\ue903");
        } else {
            // Anything that is not a file gets this separate glyph.
            iconview.setText("\ue904");
        }
        return row;
    }
}
