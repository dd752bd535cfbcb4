// Part of the support-v13 stand-in (not served at any version): what FragmentPagerAdapter and
// FragmentStatePagerAdapter share. The pages are android.app.Fragments; the changes ViewPager asks
// for between startUpdate and finishUpdate go into one transaction, committed in finishUpdate.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

abstract class FragmentPages extends PagerAdapter {

    final FragmentManager manager;
    private FragmentTransaction transaction;

    FragmentPages(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    final FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
