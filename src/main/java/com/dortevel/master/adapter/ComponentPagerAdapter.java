/*
 * Pages through screen components in a ViewPager, inflating each page from the component's layout
 * id and tagging the page with its component. instantiateItem adds the page to the container and
 * returns the view itself as the page key, which isViewFromObject and destroyItem then cast to
 * FWImageView.
 */
package com.dortevel.master.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.widget.FWImageView;

import java.util.List;

/**
 * Pager adapter that inflates one page per screen component
 */
public class ComponentPagerAdapter extends PagerAdapter {

    private List<ScreenComponent> components;
    private Context context;

    @Override
    public int getCount() {
        return components.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((FWImageView) object);
    }

    public ComponentPagerAdapter(Context context, List<ScreenComponent> components) {
        super();
        this.components = components;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = null;
        try {
            final ScreenComponent component = components.get(position);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's XML layout parameters are dropped and the
            // container supplies defaults in addView.
            v = inflater.inflate(component.layoutId, null);
            v.setTag(component);
            container.addView(v);
        } catch (Exception e) {
            // If getting or inflating the component fails, null is returned as the page key.
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FWImageView) object);
    }
}
