/*
 * Title bar for a ViewPager whose adapter is a CalendarPagerAdapter; it shows the current page's
 * name between a left and a right arrow. setViewPager installs a SlidingTitlePageListener and
 * calls initViews. initViews finds the arrow and title children by id, copies page names from
 * sortedNames, and wires the previous and next listeners to the arrows. updateArrowVisibility then
 * hides whichever arrow points past the first or last page.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.adapter.CalendarPagerAdapter;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

public class SlidingTitleLayout extends LinearLayout {

    ViewPager viewPager;
    TextView titleView;
    ImageView rightArrow, leftArrow;
    String[] titles;
    CalendarPagerAdapter adapter;
    public SlidingTitleLayout(Context context) {
        super(context, null);
    }

    public SlidingTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SlidingTitleLayout(Context context, AttributeSet attrs, int defStyle)  {
        super(context, attrs, defStyle);
        if (viewPager != null) {
            initViews();
        }
    }

    /**
     * Call this only once the layout's children are inflated and the pager already has its
     * adapter, because initViews needs both. Passing null only clears the field.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new SlidingTitlePageListener(this));
            initViews();
        }
    }

    private void initViews(){
        setBackgroundColor(AppUtil.safeParseColor(GlobalState.getInstance().
                database.getBackgroundColor()));
        rightArrow=(ImageView)findViewById(R.id.right_arrow);
        leftArrow=(ImageView)findViewById(R.id.left_arrow);
        titleView=(TextView)findViewById(R.id.title);


        final Typeface typeface = loadTypeface("Roboto-Regular.ttf");
        titleView.setTypeface(typeface);
        // The cast fails for any other adapter type. titles gets one slot per page, so sortedNames
        // must hold at least getCount entries.
        adapter=(CalendarPagerAdapter)viewPager.getAdapter();
        titles=new String[adapter.getCount()];

        for(int i=0;i<adapter.getCount();i++)
        {
            titles[i]=(String)adapter.sortedNames().get(i);
        }

        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        leftArrow.setOnClickListener(new SlidingTitlePrevListener(this));
        rightArrow.setOnClickListener(new SlidingTitleNextListener(this));
        // A single page leaves both arrows nowhere to go, so both are hidden.
        if(adapter.getCount()==1)
        {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }
        // An adapter with zero pages leaves titles empty, and titles[0] then throws.
        titleView.setText(titles[0]);

        viewPager.setCurrentItem(0, false);

    }

    /**
     * The first page is checked before the last, so index 0 always hides the left arrow and shows
     * the right one; a middle page shows both.
     */
    final  void updateArrowVisibility()
    {
        if(viewPager.getCurrentItem()==0)
        {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
        else if(viewPager.getCurrentItem()==adapter.getCount()-1)
        {
            rightArrow.setVisibility(View.INVISIBLE);
            leftArrow.setVisibility(View.VISIBLE);

        }
        else
        {
            rightArrow.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
        }
    }

    private Typeface loadTypeface(String typefaceName) {
        return Typeface.createFromAsset(getContext().getAssets(), typefaceName);
    }
}
