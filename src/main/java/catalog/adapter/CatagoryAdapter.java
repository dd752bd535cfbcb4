/*
 * Binds catalogue elements into RecyclerView rows whose layout is chosen at run time from the
 * component type, then fills in each row's image tags, prices, discount, headings and action
 * button. Data comes either from the list given to the first constructor or, with the
 * screen-component constructor, from the component picked by setParentPosition; getItemCount
 * reports zero until main_catagories is set that way. One actionState field serves every row, so
 * the add-to-cart callbacks of AppRequest switch all action buttons between icon and spinner at
 * once and redraw the whole list. Colours come from app preferences read through mContext.
 */
package catalog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import catalog.beans.Element_Array;
import catalog.beans.ResponseBean;
import catalog.beans.ScreenData;
import catalog.beans.Screen_Component;
import catalog.common.CatalogueGlobalSinglton;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.BaseImageView;
import catalog.widget.CurrencyTextView;
import catalog.widget.HtmlTextView;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.LayoutIdHolder;
import com.dortevel.master.global.GlobalState;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CatagoryAdapter extends RecyclerView.Adapter<CatagoryAdapter.ViewHolder> implements AppRequest {

    private ArrayList<Element_Array> main_catagories;
    private String type;
    private Context mContext;
    private ArrayList<Screen_Component> screen_componentArrayList;
    /**
     * A single listener instance is attached to every row's root view, so the tags set on that
     * view in onBindViewHolder are what distinguish one row's click from another's.
     */
    View.OnClickListener categoryClick = new CategoryClickListener(this);
    /**
     * Shared add-to-cart state for all rows: onRequestStarted moves it to in progress, and the
     * completion and failure callbacks move it back to not started or on to completed.
     */
    private int actionState = Constants.REQUEST_NOT_STARTED;
    private int selectedSize = -1;
    int Categoryposition;
    int adapterPosition;
    /**
     * Row width in dp; above zero the ViewHolder gives each row this fixed width converted to
     * pixels, while zero keeps the width from the inflated layout.
     */
    int componentWidth=0;

    public CatagoryAdapter(Context context, ArrayList<Element_Array> main_catagories, String type, int width) {
        this.mContext=context;
        this.main_catagories=main_catagories;
        this.type=type;
        this.componentWidth=width;
    }

    /**
     * Leaves mContext, type and main_catagories unset, so the list stays empty until
     * setParentPosition picks a component.
     */
    public CatagoryAdapter(ArrayList<Screen_Component> screen_components) {
        this.screen_componentArrayList = screen_components;

    }

    // Populate the adapter with the elements of the component at the given position
    public void setParentPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
        // This path receives no context, so the global activity is taken for the preference colour
        // lookups in onBindViewHolder; the component list must come from the screen-component
        // constructor, or the get below throws.
        mContext = GlobalState.getInstance().activity;
        main_catagories = screen_componentArrayList.get(this.adapterPosition).getElements().getElement_array();
        this.Categoryposition = adapterPosition;
        type = screen_componentArrayList.get(adapterPosition).getComp_type();
        notifyDataSetChanged();

    }

    // convert pixel to DP
    public static float dpFromPx(final Context context, final int px) {

        // Divides by the screen density; for example 300 px at density 2.0 gives 150 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        ViewHolder viewHolder = null;
        try {
            //Reflection is used here to look up the layout id of the component type
            Class<?> layoutIdMap = Class.forName("com.instappy.tcb.R$layout");
            // Some component types share a layout: 109 uses component_110, 115 uses component_114
            // and 113 uses component_112. The field itself is overwritten, so later binds see the
            // mapped type until setParentPosition or notifyItem sets it again.
            if (type.equalsIgnoreCase("109")) {
                type = "110";
            } else if (type.equalsIgnoreCase("115")) {
                type = "114";
            } else if (type.equalsIgnoreCase("113")) {
                type = "112";
            }
            // Looks up the static int field named component_ plus the type in the generated layout
            // class; for a static field getInt ignores the object passed, so the LayoutIdHolder
            // instance only fills the parameter.
            Field field = layoutIdMap.getField("component_" + type);
            int layoutId = field.getInt(new LayoutIdHolder());
            int lid = new Integer(layoutId);
            View View = LayoutInflater.from(parent.getContext()).inflate(lid, parent, false);
            viewHolder = new ViewHolder(View);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any lookup or inflation failure falls back to a plain empty View so RecyclerView still
        // gets a holder; its child lookups all return null and the null checks in onBindViewHolder
        // then skip every field.
        if (viewHolder == null) {
            viewHolder = new ViewHolder(new View(parent.getContext()));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Element_Array element_array;
        element_array = main_catagories.get(position);
        // The plain tag is set before the try so it is in place even if later binding throws; this
        // root view carries categoryClick, so its tags travel with its clicks.
        holder.layoutView.setTag(element_array);
        try {
            if (position >= 0) {
                // Only stores the image URL, the width and height pair and the item id as tags on
                // the image view; nothing is loaded here.
                if (holder.imgViewIcon != null) {
                    holder.imgViewIcon.setTag(R.string._image_height_width_array,
                            new String[]{main_catagories.get(position).getImage_width(),
                                    main_catagories.get(position).getImage_height()});
                    holder.imgViewIcon.setTag(main_catagories.get(position).getImageurl());
                    holder.imgViewIcon.setTag(R.string._tag_screen_id, main_catagories.get(position).getItemid());
                }

                holder.layoutView.setTag(R.string._tag_is_child_category, main_catagories.get(position).getIs_child_category());
                holder.layoutView.setTag(R.string._tag_screen_id, main_catagories.get(position).getItemid());


                if (holder.special_price != null) {
                    // A special price counts only when it is non-empty and not 0 or 0.00;
                    // otherwise the actual price fills the special-price slot so that view still
                    // shows a price.
                    if ((element_array.getSpecial_price() != null && !element_array.getSpecial_price().isEmpty()) && (!element_array.getSpecial_price().equalsIgnoreCase("0") && !element_array.getSpecial_price().equalsIgnoreCase("0.00"))) {
                        holder.special_price.setText(element_array.getSpecial_price());
                    } else {
                        holder.special_price.setText(element_array.getActualprice());
                    }

                    // Layouts with both price views colour the special price with the discount
                    // colour, others with the text colour. A missing preference falls back to an
                    // empty string, which Color.parseColor rejects, and the outer catch then skips
                    // the rest of the row.
                    if (holder.actual_price != null) {
                        holder.special_price.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("discount_color", "")));
                    } else {
                        holder.special_price.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("text_color", "")));
                    }

                }


                if (holder.actual_price != null) {
                    holder.actual_price.setText(element_array.getActualprice());
                    holder.actual_price.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("text_color", "")));

                }

                // Strike-through and a visible special price need a valid special price and an
                // actual price other than 0 or 0.00. The else branch clears the flag, since a
                // recycled holder would otherwise keep the strike from an earlier row.
                if ((element_array.getSpecial_price() != null && !element_array.getSpecial_price().isEmpty()) && (!element_array.getSpecial_price().equalsIgnoreCase("0") && !element_array.getSpecial_price().equalsIgnoreCase("0.00")) && (!"0".equalsIgnoreCase(element_array.getActualprice()) && !"0.00".equalsIgnoreCase(element_array.getActualprice()))) {
                    if (holder.actual_price != null) {
                        holder.actual_price.setPaintFlags(holder.actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    if (holder.special_price != null) {
                        holder.special_price.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.actual_price != null) {
                        holder.actual_price.setPaintFlags(holder.actual_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.special_price.setVisibility(View.INVISIBLE);
                    }
                }

                // Either price view showing the placeholder text Price On Demand is set to 13,
                // which setTextSize reads as scaled pixels.
                if (holder.actual_price != null && holder.actual_price.getText().toString().equalsIgnoreCase("Price On Demand")) {
                    holder.actual_price.setTextSize(13);
                }
                if (holder.special_price != null && holder.special_price.getText().toString().equalsIgnoreCase("Price On Demand")) {
                    holder.special_price.setTextSize(13);
                }
                // Both prices must be non-empty. Non-numeric text makes Float.parseFloat throw,
                // and the discount is then skipped while the rest of this row is still bound.
                if (main_catagories.get(position).getActualprice() != null && !main_catagories.get(position).getActualprice().isEmpty() && main_catagories.get(position).getSpecial_price() != null && !main_catagories.get(position).getSpecial_price().isEmpty()) {
                    try {
                        float MRP = Float.parseFloat(main_catagories.get(position).getActualprice());
                        float selling_price = Float.parseFloat(main_catagories.get(position).getSpecial_price());
                        if (selling_price > 0) {
                            // Example: MRP 200 and selling price 150 give 25, shown as "25% off".
                            // Equal prices give 0 and a higher selling price less, which hides the discount view.
                            float percentage = ((MRP - selling_price) * 100) / MRP;
                            String percentage_val;
                            // An MRP of 0 gives negative infinity, which fails these checks too.
                            // %.0f rounds half up, so MRP 200 and selling price 133 give 33.5,
                            // shown as 34% off.
                            if (percentage > 0 && !Float.isNaN(percentage) && !Float.isInfinite(percentage)) {
                                percentage_val = String.format("%.0f", percentage);
                                if (holder.discount != null) {
                                    holder.discount.setText(percentage_val + "% off");
                                    holder.discount.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("discount_color", "")));
                                    holder.discount.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (holder.discount != null) {
                                    holder.discount.setVisibility(View.INVISIBLE);
                                }
                            }


                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

                if (holder.txtViewheading != null) {
                    // Types 103 and 101 take white headings from resources instead of the
                    // preference text colour.
                    if (type.equalsIgnoreCase("103") || type.equalsIgnoreCase("101")) {
                        holder.txtViewheading.setTextColor(GlobalState.getInstance().activity.getResources().getColor(R.color.white));
                    } else {
                        holder.txtViewheading.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("text_color", "")));
                    }
                    holder.txtViewheading.setTag(R.string._tag_screen_id, main_catagories.get(position).getItemid());


                    // A null or empty heading becomes an empty tag before setMyText, so a recycled
                    // holder's tag from an earlier row is replaced rather than kept.
                    holder.txtViewheading.setTag(((main_catagories.get(position).getItemheading() != null) && !main_catagories.get(position).getItemheading().isEmpty()) ? main_catagories.get(position).getItemheading() : "");

                    holder.txtViewheading.setMyText();
                }

                if (holder.itemSubHeading != null) {
                    holder.itemSubHeading.setTextColor(Color.parseColor(Utility.getAppPreferences(mContext).getString("text_color", "")));
                    // The description is handled like the heading: an empty string replaces a null
                    // or empty value.
                    holder.itemSubHeading.setTag(((main_catagories.get(position).getItemdesc() != null) && !main_catagories.get(position).getItemdesc().isEmpty()) ? main_catagories.get(position).getItemdesc() : "");
                    holder.itemSubHeading.setMyText();
                }

                if (holder.actionTag != null) {
                    //Set the common settings for the action tag.
                    holder.actionTag.setTypeface(Utility.getFont());
                    holder.actionTag.setTextColor(Utility.getThemeColor());
                    final Element_Array element_array1 = main_catagories.get(position);
                    //get the application type.
                    final int appType = CatalogueGlobalSinglton.getInstance().appType;
                    //App type 2 uses the cart action.
                    if (appType == 2) {
                        //If action state is not started.
                        if (actionState == Constants.REQUEST_NOT_STARTED) {
                            // While no request runs the cart icon shows and the spinner is hidden;
                            // during a request every row shows the spinner, because actionState is
                            // shared by all rows.
                            holder.actionTag.setText(R.string.cart_icon);
                            holder.actionProgress.setVisibility(View.GONE);
                            holder.actionTag.setVisibility(View.VISIBLE);
                        } else if (actionState == Constants.REQUEST_COMPLETED) {
                            holder.actionProgress.setVisibility(View.GONE);
                            holder.actionTag.setVisibility(View.VISIBLE);
                            holder.actionTag.setText(R.string.cart_icon);

                        } else if (actionState == Constants.REQUEST_IN_PROGRESS) {
                            holder.actionProgress.setVisibility(View.VISIBLE);
                            holder.actionTag.setVisibility(View.GONE);
                        }
                    } else {
                        // Other app types show the wishlist icon and skip the spinner handling.
                        holder.actionTag.setText(R.string.wishlist_add_icon);
                    }

                    // A new listener on each bind captures this row's element, position and
                    // holder, so a recycled holder's button refers to its current row.
                    holder.actionTagLayout.setOnClickListener(new CategoryItemClickListener(this, element_array1, position, holder));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // Zero while main_catagories is unset, as after the screen-component constructor.
        return main_catagories != null ? main_catagories.size() : 0;
    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam param) {
        // Only add-to-cart requests change the action state; other request types are ignored.
        if (param == Constants.RequestParam.ADD_TO_CART) {
            actionState = Constants.REQUEST_IN_PROGRESS;
            notifyDataSetChanged();
        }
    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam param) {

        if (param == Constants.RequestParam.ADD_TO_CART) {
            if (task.getJsonResponse() != null) {
                Gson gson = new Gson();
                // Success is recognised only by the exact status text, compared
                // case-insensitively. With no response or no screen_data, the request counts
                // as failed.
                ResponseBean responseBean = gson.fromJson(String.valueOf(task.getJsonResponse()), ResponseBean.class);
                ScreenData screenData = responseBean.screen_data;
                if (screenData != null) {
                    if ("Cart updated successfully.".equalsIgnoreCase(screenData.getStatus())) {
                        Utility.displayToastMessage(R.string.added_to_cart);
                        actionState = Constants.REQUEST_COMPLETED;
                        notifyDataSetChanged();
                        // On success DO_ANIMATION is set and CART_COUNT is read and stored one
                        // higher, so 3 becomes 4; both writes use apply, which saves
                        // asynchronously.
                        Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("DO_ANIMATION", true).apply();
                        int count = Utility.getAppPreferences(GlobalState.getInstance().activity).getInt("CART_COUNT", 0);
                        Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("CART_COUNT", ++count).apply();
                    } else {
                        actionState = Constants.REQUEST_NOT_STARTED;
                        Utility.displayToastMessage(R.string.add_to_cart_failed);
                        notifyDataSetChanged();
                    }
                }
            }
            // The state is still in progress here only when there was no response or no
            // screen_data; it is then reset with the failure toast so the spinner does not stay
            // on.
            if (actionState == Constants.REQUEST_IN_PROGRESS) {
                actionState = Constants.REQUEST_NOT_STARTED;
                Utility.displayToastMessage(R.string.add_to_cart_failed);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam param) {
        if (param == Constants.RequestParam.ADD_TO_CART) {
            // Resets to not started so every row shows the cart icon again, then shows the failure
            // toast.
            actionState = Constants.REQUEST_NOT_STARTED;
            notifyDataSetChanged();
            Utility.displayToastMessage(R.string.add_to_cart_failed);
        }
    }

    /**
     * Lets callers set the shared action state directly; every row is redrawn to match it.
     */
    public void notifyItem(int actionState) {
        this.actionState = actionState;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the element list and type without touching the screen-component list, and refreshes
     * mContext from the global activity for the colour lookups.
     */
    public void notifyItem( ArrayList<Element_Array> elements, String type, int pos) {
        this.main_catagories = elements;
        this.type = type;
        this.Categoryposition = pos;
        mContext= GlobalState.getInstance().activity;
        this.notifyDataSetChanged();
    }

    /**
     * Holds a row's optional views; an id missing from the inflated layout leaves its field null,
     * which is why binding checks each one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public HtmlTextView txtViewheading;
        public BaseImageView imgViewIcon;
        public HtmlTextView itemSubHeading;
        public CurrencyTextView special_price, actual_price;
        public HtmlTextView discount;
        public TextView actionTag;
        public ProgressBar actionProgress;
        public FrameLayout actionTagLayout;
        public View layoutView;

        public ViewHolder(View view) {
            super(view);
            try {
                layoutView = view;
                // A positive componentWidth fixes the row width, converted from dp to pixels, with
                // the height matching the parent; zero keeps the layout's own params.
                if(componentWidth>0) {
                    layoutView.setLayoutParams(new LinearLayout.LayoutParams(
                            (int) Utility.pxFromDp(componentWidth),
                            LinearLayout.LayoutParams.MATCH_PARENT));
                }
                txtViewheading = (HtmlTextView) view.findViewById(R.id.itemheading);
                imgViewIcon = (BaseImageView) view.findViewById(R.id.category_imageView);
                itemSubHeading = (HtmlTextView) view.findViewById(R.id.itemSubHeading);
                special_price = (CurrencyTextView) view.findViewById(R.id.special_price);
                actual_price = (CurrencyTextView) view.findViewById(R.id.actual_price);
                discount = (HtmlTextView) view.findViewById(R.id.discount);
                actionTag = (TextView) view.findViewById(R.id.actionTag);
                actionTagLayout = (FrameLayout) view.findViewById(R.id.actionTagLayout);
                actionProgress = (ProgressBar) view.findViewById(R.id.actionProgress);
                // The listener is attached after the lookups, so a failed cast above skips it
                // along with the remaining lookups, while layoutView, set first, is kept.
                layoutView.setOnClickListener(categoryClick);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
