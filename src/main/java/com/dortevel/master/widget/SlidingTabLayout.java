package com.dortevel.master.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.fragment.screen.Screen_10;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Horizontally scrolling row of tab titles that mirrors a ViewPager. Unless the titles are given,
 * the pager's adapter must be a Screen_10.FragmentPagerAdapter, because populateTabStrip casts it
 * to that type to read each page's JSON.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Margin in dp kept to the left of the selected tab when scrolling. The constructor converts
     * it to pixels once.
     */
    private static final int TITLE_OFFSET_DIPS = 80;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 14;

    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int tabTextColor = 0;
    private String fontName = null;
    private String fontPath = null;
    private int tabMinWidth;

    ViewPager viewPager;

     ViewPager.OnPageChangeListener pageChangeListener;

    final SlidingTabStrip tabStrip;
    /**
     * Title views in page order, so updateTabStyles can restyle them. Each call to
     * populateTabStrip refills this array.
     */
    private TextView[] tabViews;
    /** The tab titles given with the pager, in page order; null takes them from the pages' JSON. */
    private ArrayList<String> titles;

    // Gives other classes of the package access to updateTabStyles.
    static void access$4500(SlidingTabLayout layout, int position) {
        layout.updateTabStyles(position);
    }

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // For example, 80 dp at density 2.0 gives a margin of 160 px.
        tabMinWidth = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link ColorProvider} which provides the colors for the tab strip.
     */
    public void setCustomTabColorizer(ColorProvider tabColorizer) {
        tabStrip.setColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for tab indicators.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    /**
     * Stores the {@link ViewPager.OnPageChangeListener} page change listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Set the ViewPager to use as the Tab data source and build the tabs from its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clearing first means a second call rebuilds the tabs instead of appending to them. A
        // null pager leaves the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // This replaces any listener already on the pager. A listener passed to
            // setOnPageChangeListener is only stored in this class.
            viewPager.setOnPageChangeListener(new SlidingTabPageListener(this));
            populateTabStrip();
        }
    }

    /**
     * Set the ViewPager and build its tabs with the given titles, in the default colour and size.
     */
    public void setViewPager(ViewPager viewPager, ArrayList<String> titles) {
        this.titles = titles;
        setViewPager(viewPager);
    }

    /**
     * Create a default view to be used for tabs.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTextColor(tabTextColor);
        // Zero width with weight 1 lets a LinearLayout parent give each default tab an equal share
        // of the width.
        textView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        // For example, at density 3.0 the padding is 60 px left and right and 48 px top and
        // bottom.
        int paddingInLeftRight = (int) (20.0F * getResources().getDisplayMetrics().density);
        int paddingInTopBottom = (int) (16.0F * getResources().getDisplayMetrics().density);
        textView.setPadding(paddingInLeftRight, paddingInTopBottom, paddingInLeftRight, paddingInTopBottom);
        return textView;
    }

    /**
     * Builds one tab per adapter page. Per-page JSON supplies the color, size and text. Without
     * JSON, the global default color and size are used with the given title, or a blank one.
     * tabTextColor is overwritten for every page, so after the loop it holds the last page's color.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener(this);

        tabViews = new TextView[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            JSONObject obj = titles == null ? ((Screen_10.FragmentPagerAdapter) adapter).getJsonObject(i) : null;
            String title  ;
            int textSize = 0;
            if(obj != null) {
                tabTextColor = AppUtil.safeParseColor(obj.optString("font_color"));
                textSize = obj.optInt("font_size");
                title = obj.optString("text");
            }
            else{
                tabTextColor= GlobalState.getInstance().themeResources.secondaryColor;
                textSize= GlobalState.getInstance().themeResources.radius;
                title = titles == null ? "  " : titles.get(i);
            }
            View tabView = null;
            TextView tabTitleView = null;

            // A custom tab layout is used only when tabViewLayoutId is nonzero.
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }

            if(tabView == null){
                // If there is no custom tab views, we'll create our own
                tabView = createDefaultTabView(getContext());
            }
            // The JSON color and size are applied only when the tab view itself is the TextView.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
                tabTitleView.setTextColor(tabTextColor);
                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP , textSize);
                tabViews[i] = tabTitleView;
                // Tab 0 gets the selected style while the tabs are built. updateTabStyles restyles
                // every tab afterwards.
                tabViews[0].setTypeface(Typeface.DEFAULT_BOLD);
                tabViews[0].setTextColor(getResources().
                        getColor(R.color.tab_selected_color));
            }



            tabTitleView.setText(title);

            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Brings the pager's current tab into view once the layout is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scroll the tabstrip when a tab is selected
     * @param tabIndex index of the tab that was selected
     * @param positionOffset pixel offset added to the left edge of the selected tab
     */
    final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an out-of-range index scrolls nothing.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // For example, a tab whose left edge is at 400 px, with offset 0 and tabMinWidth 160,
            // scrolls to 240. Only the first tab at zero offset scrolls flush to 0.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabMinWidth;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Shows the tab at the given position as selected and the other tabs as unselected.
     */
    private void updateTabStyles(int position) {

        // Unselected tabs get tabTextColor, which is the last page's color from populateTabStrip.
        // The selected tab is bold and uses tab_selected_color. A position outside the range
        // leaves every tab unselected.
        for (int i = 0; i < tabViews.length; i++) {

            if (i != position) {
                tabViews[i].setTypeface(Typeface.DEFAULT);
                tabViews[i].setTextColor(tabTextColor);
            } else {
                tabViews[i].setTypeface(Typeface.DEFAULT_BOLD);
                tabViews[i].setTextColor(getResources().
                        getColor(R.color.tab_selected_color));
            }

        }
    }

}
