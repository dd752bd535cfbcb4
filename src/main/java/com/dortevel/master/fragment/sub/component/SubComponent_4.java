/*
 * Runs the base initialization and selects the component_5 layout. It also supplies a
 * ParallaxListFragment, bound to this component, as its fragment.
 */
package com.dortevel.master.fragment.sub.component;

import android.app.Fragment;

import com.instappy.tcb.R;
import com.dortevel.master.base.ParallaxListFragment;
import com.dortevel.master.base.ScreenComponent;

public class SubComponent_4 extends ScreenComponent {
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        layoutId = R.layout.component_5;
    }
    @Override
    public Fragment createFragment() {
        // Each call builds a new fragment and hands it this same component instance.
        Fragment fragment = new ParallaxListFragment();
        ScreenComponent component = this;
        ((ParallaxListFragment) fragment).setComponent(component);
        return fragment;
    }
}
