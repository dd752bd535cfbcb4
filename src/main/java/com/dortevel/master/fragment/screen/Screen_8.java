/*
 * Hands this screen's whole component list to a vertical linear list widget as its tag, then asks
 * the widget to load it with getMyJson. The background is set before the data. updateView reruns
 * the same binding whether or not components are already held. A failure while binding is printed,
 * and the screen is then reopened in the forward direction.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWLinearList;

public class Screen_8 extends PopupScreenFragment {
    View rootView;

    FWLinearList linearList;

    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.screen_7, container, false);

        linearList = (FWLinearList) rootView.findViewById(R.id.list);

        setBackground();
        setScreenData();

        return rootView;
    }


    private void setScreenData() {

        try {
            getScreenComponent();


            // An empty list leaves the widget untouched, so it keeps whatever it showed before.
            if (componentList.size() > 0) {
                linearList.setTag(componentList);
                linearList.getMyJson();
            }

        } catch (Exception e) {
            e.printStackTrace();
            GlobalState.getInstance().activity.openScreen(this, NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true);
        }
    }


    @Override
    public void setBackground() {
        mView = rootView;
        super.setBackground();
    }

    @Override
    public void updateView() {
        super.updateView();

        if(componentList.size() != 0) {
            setScreenData();
        } else {
            setScreenData();
        }
    }

}
