/*
 * Shows the apps that can handle a share intent, each row with the app's icon and label loaded
 * through the package manager. getView inflates a fresh share_selector row on every call and
 * ignores convertView, so no view state carries over between rows.
 */
package catalog.adapter;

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

public class ShareIntentDialogAdapter
  extends ArrayAdapter
{
  /**
   * Holds the same list that was handed to the superclass, so position indexes match.
   */
  ArrayList mOptions;
  Context mContext;
  LayoutInflater mInflater;
  
  public ShareIntentDialogAdapter(Context c, ArrayList<ResolveInfo> options)
  {
    super(c, R.layout.share_selector, options);
    this.mOptions = options;
    this.mContext = c;
    this.mInflater = LayoutInflater.from(c);
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View v = this.mInflater.inflate(R.layout.share_selector, parent, false);
    ImageView iv = (ImageView)v.findViewById(R.id.iv_icon);
    TextView tv = (TextView)v.findViewById(R.id.tv_name);
    
    // The icon and label are loaded again on every bind, since nothing is cached per row.
    iv.setImageDrawable(((ResolveInfo)this.mOptions.get(position)).loadIcon(this.mContext.getPackageManager()));
    tv.setText(((ResolveInfo)this.mOptions.get(position)).loadLabel(this.mContext.getPackageManager()));
    
    return v;
  }
}
