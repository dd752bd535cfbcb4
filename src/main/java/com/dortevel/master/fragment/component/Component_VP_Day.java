/*
 * Screen component that holds a list of sub-components. Its createFragment sets the layout to
 * list_layout and returns a new ParallaxListFragment, handing it this component through
 * setComponent. Each call builds a separate fragment.
 */
package com.dortevel.master.fragment.component;

import android.app.Fragment;

import com.instappy.tcb.R;
import com.dortevel.master.base.ParallaxListFragment;
import com.dortevel.master.base.ScreenComponent;

import java.util.ArrayList;

/**
 * <p/>
 * Component within component. Holds the list of sub-components.
 * <p/>
 */
public class Component_VP_Day extends ScreenComponent {

    public ArrayList<ScreenComponent> componentArrayList;

    @Override
    public Fragment createFragment() {
        layoutId = R.layout.list_layout;
        ParallaxListFragment fragment = new ParallaxListFragment();
        fragment.setComponent(this);
        return fragment;
    }
}
