/*
 * Supplies ViewPager pages in one of two modes: product images when built with pagerType 2, or
 * banners with an image and two texts otherwise, the banner constructor leaving pagerType at 0.
 * instantiateItem inflates a page, tags its image view with the image URL, adds it to the
 * container and returns the view itself as the page key. isViewFromObject compares that key by
 * identity and destroyItem removes it again. notifyItem swaps only the banner list.
 */
package catalog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import catalog.beans.Element_Array;
import catalog.beans.Productimages_array;
import catalog.widget.BaseImageView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private  int pagerType;
    private ArrayList<Element_Array> banners=null;
    private ArrayList<Productimages_array> productimagesArrays=null;

    public CustomPagerAdapter(Context context, ArrayList<Element_Array> items) {

        mContext = context;
        banners=items;
        // Without a context no inflater is made, and instantiateItem then returns null through its
        // inner catch.
        if(mContext!=null) {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }

    public CustomPagerAdapter(Context context, ArrayList<Productimages_array> items,int pager) {

        mContext = context;
        productimagesArrays=items;
        pagerType=pager;
        if(mContext!=null) {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

    }



    @Override
    public int getCount() {
        // Mode 2 counts product images; otherwise a null banner list counts as zero pages.
        return pagerType==2?productimagesArrays.size():banners != null ? banners.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = null;
        try {
            if(pagerType==2) {
                try {
                    itemView = mLayoutInflater.inflate(R.layout.productpager_items, container, false);
                    BaseImageView imageView = (BaseImageView) itemView.findViewById(R.id.product_imageView);
                    imageView.setTag(productimagesArrays.get(position).getImageurl());
                    container.addView(itemView);
                } catch (Exception e) {
                    // the page is returned as far as it was built
                }

            }else {
                try {
                    itemView = mLayoutInflater.inflate(R.layout.pager_items, container, false);
                    BaseImageView imageView = (BaseImageView) itemView.findViewById(R.id.offers_imageView);
                    imageView.setTag(banners.get(position).getImageurl());
                    // Banner images also carry their width and height pair and a span tag of 1.
                    imageView.setTag(R.string._image_height_width_array, new String[]{banners.get(position).getImage_width(), banners.get(position).getImage_height()});
                    imageView.setTag(R.id.span_tag, "1");
                    TextView itemHeading = (TextView) itemView.findViewById(R.id.itemheading);
                    TextView items_subHeading = (TextView) itemView.findViewById(R.id.itemsubheading);
                    // The subheading view shows the item heading, and the heading view shows the
                    // item description.
                    items_subHeading.setText(banners.get(position).getItemheading());
                    itemHeading.setText(banners.get(position).getItemdesc());
                    container.addView(itemView);
                }catch (Exception e){
                    Log.d("catalogException",e.getMessage());
                }

            }
        }catch (Exception e){
            e.printStackTrace();
            // The outer catch returns null for the page.
            return null;
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Expects each page's root view to be a RelativeLayout; any other root type makes this
        // cast throw ClassCastException.
        container.removeView((RelativeLayout) object);
    }


    /**
     * Banner mode reads the new list on the next count, while in mode 2 the count still comes from
     * the product images.
     */
    public void notifyItem(ArrayList<Element_Array> children){
        mContext= GlobalState.getInstance().activity;
        this.banners = children;
        this.notifyDataSetChanged();
    }

}
