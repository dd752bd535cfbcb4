/*
 * Parallax screen: the first component feeds a header image and two text views, and the second
 * supplies a list_array of sub-components that become tabbed pages in a view pager. Each page is a
 * ParallaxListFragment whose scroll events come back through onScroll, which slides the header up
 * by the list's scroll offset, no further than minHeaderTranslation. When the page changes,
 * onPageSelected asks the new page to line up with the header's current offset. onResume clears
 * componentList and runs updateView, so the pager is rebuilt on every resume.
 */
package com.dortevel.master.fragment.screen;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.instappy.tcb.R;
import com.dortevel.master.base.ParallaxListFragment;
import com.dortevel.master.base.ParallaxScreenFragment;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.PopupScreenFragment;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScrollAdjustListener;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;
import com.dortevel.master.widget.FWParallaxImageView;
import com.dortevel.master.widget.FWTextView;
import com.dortevel.master.widget.FWViewPager;
import com.dortevel.master.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

public class Screen_10 extends PopupScreenFragment implements ViewPager.OnPageChangeListener, ScrollAdjustListener {
    View rootView;
    List<ScreenComponent> pagerComponentList;
    FragmentPagerAdapter fragmentPagerAdapter;
    FWTextView text4, text5;
    FWViewPager viewPager;
    FWParallaxImageView headerImage;
    FrameLayout header;
    LinearLayoutManager linearLayoutManager;
    SlidingTabLayout slidingTabLayout;
    /**
     * Header height in pixels, worked out by getHeaderHeight from the first component's image
     * aspect ratio.
     */
    int mheaderHeight;
    /**
     * Most negative translationY the header may take: minus the header height plus the
     * dimension_200 size, so that much of the header stays visible.
     */
    int minHeaderTranslation;

    public Screen_10() {
        // Required empty public constructor
    }

    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.screen_10, container, false);
        header = (FrameLayout) rootView.findViewById(R.id.header);
        headerImage = (FWParallaxImageView) rootView.findViewById(R.id.headerImage);
        viewPager = (FWViewPager) rootView.findViewById(R.id.viewPager);
        text4 = (FWTextView) rootView.findViewById(R.id.text4);
        text5 = (FWTextView) rootView.findViewById(R.id.text5);
        getScreenComponent();
        setBackground();
        setScreenData();
        return rootView;
    }

    @Override
    public void setBackground() {
        mView = rootView;
        super.setBackground();
    }

    @Override
    public void updateView() {
        super.updateView();
        getScreenComponent();
        setScreenData();
    }

    private void setScreenData() {
        try {
            // Needs at least two components: index 0 for the header and index 1 for the tabs.
            if (componentList.size() > 1) {
                getHeaderHeight();
                // getHeaderHeight clears componentList when it fails, so this check stops the
                // setup after such a failure.
                if (componentList.isEmpty())
                    return;
                headerImage.setTag(componentList.get(0));
                headerImage.getMyJson();
                text4.setTag(componentList.get(0));
                text4.loadComponent(0);
                text5.setTag(componentList.get(0));
                text5.loadComponent(0);
                viewPager.setTag(componentList.get(1));
                viewPager.setParallaxImageView(header);
                slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
                pagerComponentList=new ArrayList<>();
                try {
                    // If the sub-components cannot be built, pagerComponentList stays the empty
                    // list created above and the pager shows no pages.
                    pagerComponentList = GlobalState.getInstance().screenNavigator.createSubComponentsFromJson(componentList.get(1).component.screenId, componentList.get(1).component.componentId, componentList.get(1).componentJsonObject.getJSONArray("list_array"), "4");
                }
                catch(Exception ex ) {
                    ex.printStackTrace();
                }
                // ViewPager treats limits below 1 as 1, so the neighbouring pages are still kept.
                viewPager.setOffscreenPageLimit(0);
                fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), componentList, header);
                // This screen becomes every page's scroll listener, which routes list scrolls to
                // onScroll.
                fragmentPagerAdapter.setTabHolderScrollingContent(this);
                viewPager.setAdapter(fragmentPagerAdapter);
                slidingTabLayout.setViewPager(viewPager);
                slidingTabLayout.setOnPageChangeListener(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            GlobalState.getInstance().activity.openScreen(this,
                    NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ScrollAdjustListener currentHolder;
        try {
            currentHolder = fragmentPagerAdapter.getScrollTabHolders().get(position);
            // Passes the header's visible bottom, header height plus its negative translation, so
            // the selected page scrolls to line up with the header. Example: height 720 and
            // translation -300 give 420.
            currentHolder.adjustScroll((int) (mheaderHeight + com.nineoldandroids.view.ViewHelper.getTranslationY(header)));
        } catch (Exception e) {
            e.printStackTrace();
            try{
                currentHolder = fragmentPagerAdapter.getScrollTabHolders().get(0);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void adjustScroll(int scrollHeight) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        // Scroll events from pages other than the one showing are ignored, so off-screen lists
        // cannot move the header.
        if (viewPager.getCurrentItem() == pagePosition) {
            int scrollY = getScrollY(view);
            // Example: scrollY 300 gives translation -300; once scrollY exceeds mheaderHeight
            // minus the dimension_200 size, the clamp holds the header at minHeaderTranslation.
            com.nineoldandroids.view.ViewHelper.setTranslationY(header, Math.max(-scrollY, minHeaderTranslation));
        }

    }

    /**
     * Estimates the list's scroll distance from its first visible child, taking rows to be of
     * equal height, and adds the header height once the first row has scrolled past. Example:
     * first visible position 2, top -30, row height 100 and header 720 give 30 + 720 + 200 = 950;
     * position 0 with top -50 gives 50. An empty list returns 0.
     */
    public int getScrollY(AbsListView absListView) {
        View c = absListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int top = c.getTop();
        int hei = 0;
        if (firstVisiblePosition >= 1) {
            hei = mheaderHeight;
        }
        return -top + hei + firstVisiblePosition * c.getHeight();
    }


    /**
     * getItem and getCount read the outer pagerComponentList, not the list passed to the
     * constructor. Each page created is recorded in mScrollTabHolders by position so
     * onPageSelected can find it.
     */
    public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<ScreenComponent> componentList;
        private ScrollAdjustListener mListener;
        private SparseArrayCompat<ScrollAdjustListener> mScrollTabHolders;
        FrameLayout _header;

        public FragmentPagerAdapter(FragmentManager fm, List componentList, FrameLayout header) {
            super(fm);
            this.componentList = componentList;
            this._header = header;
            mScrollTabHolders = new SparseArrayCompat<ScrollAdjustListener>();

        }

        @Override
        public Fragment getItem(int position) {
            // The page is cast to ParallaxScreenFragment so its component can be set and it can be
            // registered as a scroll holder.
            ParallaxScreenFragment fragment = (ParallaxScreenFragment) ParallaxListFragment.newInstance(position, mheaderHeight);
            fragment.component = pagerComponentList.get(position);
            mScrollTabHolders.put(position, fragment);
            if (mListener != null)
                fragment.setScrollListener(mListener);
            return fragment;
        }

        @Override
        public int getCount() {
            return pagerComponentList.size();
        }

        /**
         * Returns the page's tab_heading object, or null when the page or that key is missing.
         */
        public JSONObject getJsonObject(int position) {
            JSONObject jsonObject = null;
            try {
                jsonObject = pagerComponentList.get(position).componentJsonObject;
                jsonObject = jsonObject.optJSONObject("tab_heading");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        public void setTabHolderScrollingContent(ScrollAdjustListener listener) {

            mListener = listener;

        }

        public SparseArrayCompat<ScrollAdjustListener> getScrollTabHolders() {
            return mScrollTabHolders;
        }

    }

    public void getHeaderHeight() {
        try {
            JSONObject iamgeObj = componentList.get(0).componentJsonObject.optJSONObject("image");
            int width = iamgeObj.optInt("width");
            int height = iamgeObj.optInt("height");

            // Scales the image height to the screen width, using 1 when the width is 0 to avoid
            // dividing by zero. Example: screen width 1080 and a 600×400 image give 1080 × 400 /
            // 600 = 720.
            mheaderHeight = (AppUtil.updateScreenWidth() * height / (width == 0 ? 1 : width));
            minHeaderTranslation = -mheaderHeight + getResources().getDimensionPixelSize(R.dimen.dimension_200);
        } catch (Exception e) {
            // Any failure, such as a missing image object, empties componentList, which ends
            // setScreenData, and sends the screen to openScreen with forward navigation.
            if (componentList.size() > 0)
                componentList.clear();
            GlobalState.getInstance().activity.openScreen(this,
                    NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes updateView reload the components and rebuild header and pager on
        // each resume.
        componentList.clear();
        updateView();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
