/*
 * Builds a popup screen in which the first component feeds a coloured header bar, its heading text
 * and a horizontal list, while the whole component list goes to a vertical list. onCreateView
 * looks up the widgets, tints the bar with the database theme colour, sets the background and then
 * binds data through setScreenData. updateView just reruns that binding. Any exception while
 * binding is printed, and the screen is then reopened through the activity in the forward
 * navigation direction.
 */
package com.dortevel.master.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.instappy.tcb.R;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;
import com.dortevel.master.widget.FWHorizontalLinearList;
import com.dortevel.master.widget.FWLinearList;
import com.dortevel.master.widget.FWTextView;

public class Screen_5 extends PopupScreenFragment {
    View rootView;

    FWLinearList linearList;
    FWHorizontalLinearList horizontalLinearList;
    FWTextView barHeading;
    FrameLayout bar;

    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.screen_5, container, false);

        linearList = (FWLinearList) rootView.findViewById(R.id.list);
        bar = (FrameLayout) rootView.findViewById(R.id.bar);
        bar.setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
        horizontalLinearList = (FWHorizontalLinearList) rootView.findViewById(R.id.icomoonList);

        barHeading = (FWTextView) rootView.findViewById(R.id.heading);

        setBackground();
        setScreenData();

        return rootView;
    }


    private void setScreenData() {

        try {
            getScreenComponent();

            // With no components, none of the widgets get data and the bar gets no new click
            // listener on this pass, though a listener from an earlier pass stays in place.
            if (componentList.size() > 0) {
                barHeading.setTag(componentList.get(0));
                barHeading.loadComponent(0);

                final ScreenComponent first = componentList.get(0);
                bar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The component bound here: a later update may leave componentList empty.
                        GlobalState.getInstance().screenNavigator.onComponentClick(first);
                    }
                });

                horizontalLinearList.setTag(componentList.get(0));
                horizontalLinearList.getMyJson();

                // The vertical list gets the whole list as its tag, not just the first item, so it
                // also holds the component shown in the bar.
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

        // Both branches rerun setScreenData, so every update rebinds all widgets and replaces the
        // bar's listener with one for the new first component.
        if(componentList.size() != 0) {
            setScreenData();
        } else {
            setScreenData();
        }
    }

}
