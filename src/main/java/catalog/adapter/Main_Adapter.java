/*
 * One RecyclerView adapter draws four kinds of rows, chosen by adapterType: 5 for wish-list
 * products held as WishItemBean objects, and 6, 7 and 8 for product option strings in mDataset,
 * shown as size labels, star icons tinted with a colour, or colour swatches. adapterType is read
 * in onCreateViewHolder, in the ViewHolder constructor, in onBindViewHolder and in getItemCount,
 * so it must match the list that was supplied. selectedSize holds the chosen option position, and
 * binding highlights that row and records it through the static AdapterItemSelection setters. Text
 * colours come from app preference strings parsed with Color.parseColor.
 */
package catalog.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import catalog.beans.AdapterItemSelection;
import catalog.beans.WishItemBean;
import catalog.utils.Utility;
import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class Main_Adapter extends RecyclerView.Adapter<Main_Adapter.ViewHolder> {

    private ArrayList<String> heading;
    private ArrayList<String> desc;
    private ArrayList<String> itemid;
    private ArrayList<String> price;
    private ArrayList<String> actualPrice;
    private String _heading;
    private Context mContext;
    /**
     * Loaded only by the wish-list constructor and notifyWishList; the option constructor leaves
     * it null, and it is used only when binding type 5.
     */
    private Animation animation;
    /**
     * Position of the chosen option; -1 means none, and it is compared with the position when
     * binding types 6, 7 and 8.
     */
    int selectedSize = -1;
    private Cursor wishList;
    int adapterType;
    /**
     * Option values for types 6 to 8, such as size labels or colour strings; null when built with
     * the wish-list constructor.
     */
    ArrayList<String> mDataset;

    /**
     * Wish-list rows for type 5; null when built with the option constructor.
     */
    ArrayList<WishItemBean> wishItems;

    // Provide a suitable constructor (depends on the kind of dataset)
    public Main_Adapter(Context context, ArrayList<WishItemBean> catWise_items,
                        int adapterType2) {
        // Wish-list form: mDataset stays null, so getItemCount only works while adapterType is 5.
        this.mContext = context;
        this.adapterType = adapterType2;
        this.wishItems = catWise_items;
        animation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }


    public Main_Adapter(Context context, ArrayList<String> mDataset,
                        String heading, int adapterType) {
        // Option form: wishItems and animation stay null, so this form suits types 6 to 8 only.
        this.mContext = context;
        this.mDataset = mDataset;
        this._heading = heading;
        this.adapterType = adapterType;

    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public HtmlTextView txtViewheading;
        public TextView textViewSubheading;
        public TextView txtViewPropertie;
        public TextView txtView_share;
        public TextView txtView_heart;
        public TextView _price;
        public TextView _actualPrice;
        public BaseImageView imgViewIcon;
        public LinearLayout propertieLayout;
        public View layoutView;
        AdapterItemSelection adapterItemSelection = new AdapterItemSelection();
        public TextView discountPercentage;
        /**
         * Back-reference used to read adapterType here and passed to each click listener.
         */
        final Main_Adapter mainAdapter;

        public ViewHolder(Main_Adapter thiObject, View v) {
            super(v);
            this.mainAdapter = thiObject;

            // Only the views of the chosen layout are looked up; the other fields stay null, so a
            // type-6 holder has a null imgViewIcon, and a type outside 5 to 8 looks up nothing.
            switch (mainAdapter.adapterType) {
                case 5:

                    txtViewheading = (HtmlTextView) v.findViewById(R.id.title);

                    discountPercentage = (TextView) v
                            .findViewById(R.id.discount_percentage);
                    txtView_heart = (TextView) v.findViewById(R.id.heart);
                    txtView_heart
                            .setOnClickListener(new WishlistRemoveClickListener(
                                    this, mainAdapter));
                    _price = (TextView) v.findViewById(R.id.offered_cost);

                    _actualPrice = (TextView) v.findViewById(R.id.actual_cost);

                    imgViewIcon = (BaseImageView) v
                            .findViewById(R.id.imageView1);
                    imgViewIcon
                            .setOnClickListener(new WishlistItemClickListener(
                                    this, mainAdapter));
                    break;

                case 6:

                    propertieLayout = (LinearLayout) v
                            .findViewById(R.id.textLayout);
                    txtViewPropertie = (TextView) v
                            .findViewById(R.id.propertieText);
                    // The text_color preference must hold a string Color.parseColor accepts, such
                    // as "#RRGGBB"; the global activity serves as the Context for reading it.
                    txtViewPropertie.setTextColor(Color.parseColor(Utility
                            .getAppPreferences(
                                    GlobalState.getInstance().activity)
                            .getString("text_color", "")));

                    txtViewPropertie
                            .setOnClickListener(new SizeOptionClickListener(
                                    this, mainAdapter));

                    break;
                case 7:
                    propertieLayout = (LinearLayout) v
                            .findViewById(R.id.textLayout);
                    txtViewPropertie = (TextView) v.findViewById(R.id.propertieText);
                    txtViewPropertie.setOnClickListener(new ColourOptionClickListener(this, mainAdapter));
                    break;

                case 8:
                    propertieLayout = (LinearLayout) v
                            .findViewById(R.id.imageLayout);
                    imgViewIcon = (BaseImageView) v
                            .findViewById(R.id.propertieImage);
                    imgViewIcon
                            .setOnClickListener(new SelectionClickListener(
                                    this, mainAdapter));

                    break;

            }
        }
    }

    public void notifyItems() {
        // Clearing the selection before the full refresh makes rebinding draw every option as
        // unselected, except where a single-item list is highlighted anyway.
        selectedSize = -1;
        notifyDataSetChanged();
    }

    public void notifyWishList(Context context,
                               ArrayList<WishItemBean> catWise_items, int adapterType) {
        this.mContext = context;
        this.adapterType = adapterType;
        this.wishItems = catWise_items;
        // Rebuilding the fade animation here covers an adapter first built with the option
        // constructor, whose animation is null.
        animation = AnimationUtils.loadAnimation(context, R.anim.fade);
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public Main_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view

        switch (adapterType) {

            case 5:

                View v_screen5 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.items_screen3, parent, false);

                ViewHolder vh_screen5 = new ViewHolder(this, v_screen5);
                // Each holder is kept with its own position and never reused for another row.
                vh_screen5.setIsRecyclable(false);
                return vh_screen5;

            case 6:
                View v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.propertiewithtext, parent, false);
                ViewHolder vh = new ViewHolder(this, v);
                vh.setIsRecyclable(false);
                return vh;

            case 7:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.propertiewithtext_color, parent, false);
                ViewHolder holder = new ViewHolder(this, view);
                holder.setIsRecyclable(false);
                return holder;

            case 8:
                View vh_image = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.propertiewithimage, parent, false);
                ViewHolder vh_ima = new ViewHolder(this, vh_image);
                vh_ima.setIsRecyclable(false);
                return vh_ima;


        }
        // An adapterType outside 5 to 8 yields no holder.
        return null;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ViewHolder holder1 = holder;

        switch (adapterType) {

            case 5:
                // - get element from your data set at this position
                // - replace the contents of the view with that element
                holder.imgViewIcon.setAnimation(animation);
                // Title text is passed by tag, then setMyText is called, as in the order adapter's
                // product name.
                holder.txtViewheading.setTypeface(Utility.getFont());
                holder.txtViewheading.setTag(wishItems.get(position).getTitle());
                holder.txtViewheading.setMyText();
                holder.txtViewheading.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("text_color", "")));
                holder._price.setText(wishItems.get(position).getPrice());

                holder._actualPrice.setText(wishItems.get(position).getActualPrice());
                holder._actualPrice.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("text_color", "")));
                holder._price.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("discount_color", "")));
                try {
                    // Example: actual price "200" and selling price "150" give diff 50 and
                    // percentage 100 * 50 / 200 = 25, shown as "25% off"; a non-numeric price
                    // throws and lands in the catch below with the label untouched.
                    float actualPrice = Float.parseFloat(wishItems.get(position).getActualPrice());
                    float sellingPrice = Float.parseFloat(wishItems.get(position).getPrice());
                    // A selling price of zero or below skips this block, so the label keeps its
                    // layout text and visibility.
                    if (sellingPrice > 0){
                    float diff = actualPrice - sellingPrice;
                    float percentage = (100f * diff) / Float.parseFloat(wishItems.get(position).getActualPrice());

                    // A zero or negative discount hides the label. So does NaN, which comes from
                    // 0/0 when both prices are zero.
                    if (percentage > 0 && !Float.isNaN(percentage)) {
                        // "%.0f" rounds to a whole number, so 33.33 becomes "33".
                        String aa = String.format("%.0f", percentage);
                        holder.discountPercentage.setText(aa+"% off");
                        holder.discountPercentage.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("discount_color", "")));
                    } else {
                        holder.discountPercentage.setVisibility(View.GONE);
                    }}
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any missing or zero selling price, or an actual price of "0" or "0.00", hides
                // the selling price while keeping its space; otherwise the actual price is struck
                // through as the old price.
                if (wishItems.get(position).getPrice() == null
                        || wishItems.get(position).getPrice().isEmpty()
                        || wishItems.get(position).getPrice().equalsIgnoreCase("0")
                        || wishItems.get(position).getPrice().equalsIgnoreCase("0.00")
                        || "0".equalsIgnoreCase(wishItems.get(position).getActualPrice()) ||
                        "0.00".equalsIgnoreCase(wishItems.get(position).getActualPrice())
                        ) {
                    holder._price.setVisibility(View.INVISIBLE);
                } else {
                    // The flag is ORed into the existing flags, so binding again leaves the
                    // strike-through in place.
                    holder._actualPrice.setPaintFlags(holder._actualPrice.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                holder.txtView_heart.setTypeface(Utility.getFont());
                holder.txtView_heart.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("theme_color", "")));
                holder.txtView_heart.setText(R.string.heartselected_icon);
                holder.imgViewIcon.setTag(wishItems.get(position).getImageUrl());
                // The same Animation object is set on each type-5 row image and restarted on every
                // bind.
                animation.start();

                break;

            case 6:

                holder.txtViewPropertie.invalidate();
                holder.txtViewPropertie.setText(mDataset.get(position));

                // Example: with selectedSize 2, only row 2 gets the selected background and its
                // value is stored as the chosen size; all other rows get the unselected one.
                if (position == selectedSize) {
                    holder1.propertieLayout
                            .setBackgroundResource(R.drawable.selectedproperties);
                    // The cast assumes the selectedproperties drawable is a shape drawable; the
                    // 5-pixel stroke then takes the theme colour.
                    GradientDrawable shape = (GradientDrawable)holder.propertieLayout.getBackground();
                    shape.setStroke(5, Utility.getThemeColor());
                    AdapterItemSelection.setSize(mDataset.get(position));

                } else {
                    holder1.propertieLayout
                            .setBackgroundResource(R.drawable.unselectedproperties);

                }
                break;

            case 7:
                holder.txtViewPropertie.invalidate();
                holder.txtViewPropertie.setText(R.string.star_icon);
                // The option string itself is the colour, converted by Utility.hexToColor to tint
                // the star.
                holder.txtViewPropertie.setTextColor(Utility.hexToColor(mDataset.get(position)));
                holder.txtViewPropertie.setTypeface(Utility.getFont());
                // A list with one colour always shows the filled star and records that colour,
                // even while selectedSize is -1, so a lone colour counts as chosen.
                if (position != selectedSize && mDataset.size() != 1)
                    holder.txtViewPropertie.setText(R.string.star_icon);
                else {
                    holder.txtViewPropertie.setText(R.string.star_icon_filled);
                    AdapterItemSelection.setColor(mDataset.get(position));
                }
                break;
            case 8:

                // Each option string must parse as a colour; it fills the swatch and is kept as
                // the image's tag.
                holder.imgViewIcon.setBackgroundColor(Color.parseColor(mDataset.get(position)));
                holder.imgViewIcon.setTag(mDataset.get(position));
                // As with colours, a single swatch is always highlighted; there is no else, so
                // other rows keep the layout's own background, and unlike types 6 and 7 nothing is
                // stored in AdapterItemSelection here.
                if (position == selectedSize || (mDataset.size() == 1)) {
                    holder1.propertieLayout
                            .setBackgroundResource(R.drawable.selectedproperties);
                    GradientDrawable shape = (GradientDrawable)holder.propertieLayout.getBackground();
                    shape.setStroke(5, Utility.getThemeColor());
                }

                break;

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Type 5 counts wishItems and every other type counts mDataset; the list that the other
        // constructor left null makes this throw if adapterType does not match it.
        return (adapterType == 5) ? wishItems.size() : mDataset.size();
    }

}
