/*
 * Hosts the terms and privacy pages in a ViewPager with sliding tabs. onCreate stores the activity
 * and its application context, and onCreateView sets the activity title and inflates the layout.
 * onViewCreated then wires a TermsAndPrivacyPager built on the child fragment manager to the pager
 * and gives the tab strip two titles.
 */
package catalog.ui.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import catalog.adapter.TermsAndPrivacyPager;
import com.dortevel.master.widget.SlidingTabLayout;
import catalog.widget.CommonRetailFragment;

import com.instappy.tcb.R;

import java.util.ArrayList;

/**
 * TermsAndPrivacyParent which manage and load TermsAndCondition & Privacy Policy fragments.
 */
public class TermsAndPrivacyParent extends CommonRetailFragment {

    private TermsAndPrivacyPager termsAndPrivacyPager;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private Context mContext;
    private Activity mActivity;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("##### ONCREATE", "TRAILS ON CREATE");
        // Both fields must be set here before onCreateView runs, since that method uses mActivity
        // and onViewCreated reads strings through mContext.
        mActivity = getActivity();
        mContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        mActivity.setTitle(R.string.term_and_condition);
        Log.e("#####ONCREATE VIEW", "TRAILSONCREATE View");
        return inflater.inflate(R.layout.terms_and_condition_parent_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("#####ONVIEWCREATEd", "TRAILS ON VIEW CREATEd");
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager ties the pages to this fragment, so they are added and
        // removed with it rather than with the activity.
        termsAndPrivacyPager = new TermsAndPrivacyPager(getChildFragmentManager());
        mViewPager.setAdapter(termsAndPrivacyPager);

        // Titles are passed in this order: terms first, then privacy policy.
        final ArrayList<String> titles = new ArrayList<>();
        titles.add(mContext.getString(R.string.term_and_condition));
        titles.add(mContext.getString(R.string.privacy_policy));

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setViewPager(mViewPager, titles);

    }

    @Override public void updateScreenTitle(String title, FragmentManager.BackStackEntry entry) {
        super.updateScreenTitle(title, entry);
    }
}
