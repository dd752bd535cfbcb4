/*
 * Shows the screen's components in a linear list, and adds a horizontal icon list when the screen
 * type is 5. onCreateView picks the layout by type, finds the lists, applies the background and
 * calls setScreenData. setScreenData tags the lists with the components and asks each one for its
 * data. updateView runs setScreenData again whatever the list size.
 */
package com.dortevel.master.fragment.tabscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instappy.tcb.R;
import com.dortevel.master.base.ScreenFragment;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWHorizontalLinearList;
import com.dortevel.master.widget.FWLinearList;

/**
 * Linear screen and icomoon list screen
 */
public class Screen_8 extends ScreenFragment {
    FWLinearList linearList;
    FWHorizontalLinearList horizontalLinearList;
    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For any other type horizontalLinearList is not assigned, so setScreenData skips it.
        if (screenType ==5)
        {
            mView=inflater.inflate(R.layout.screen_5,container,false);
            horizontalLinearList =(FWHorizontalLinearList)mView.findViewById(R.id.icomoonList);
        }
        else
        {
            mView=inflater.inflate(R.layout.screen_7,container,false);
        }
        linearList =(FWLinearList)mView.findViewById(R.id.list);
        setBackground();
        setScreenData();
        return mView;
    }
    private void setScreenData()
    {
        getScreenComponent();
        // With no components, neither list gets a tag or is asked for data.
        if (componentList.size()>0)
        {
            if (horizontalLinearList!=null)
            {
                // The horizontal list receives only the first component, while the linear list
                // below receives the whole list.
                horizontalLinearList.setTag(componentList.get(0));
                horizontalLinearList.getMyJson();
            }
            linearList.setTag(componentList);
            if (componentList.size()>0 && GlobalState.getInstance().headerLayout.getVisibility()==View.VISIBLE){
                GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
            }
            linearList.getMyJson();
        }
    }
    @Override
    public void updateView() {
        super.updateView();
        if (componentList.size()>0 && GlobalState.getInstance().headerLayout.getVisibility()==View.VISIBLE){
            GlobalState.getInstance().headerLayout.setVisibility(View.VISIBLE);
        }
      if(componentList.size()!=0)
      {
          setScreenData();
      }
        else
      {
          setScreenData();
      }

    }
}
