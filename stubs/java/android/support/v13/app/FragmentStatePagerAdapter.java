// Stand-in for support-v13's FragmentStatePagerAdapter (not served at any version): a page that leaves
// the pager is removed, its saved state kept, and a new one from getItem gets that state back.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends FragmentPages {

    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private final SparseArray<Fragment.SavedState> states = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            Fragment.SavedState state = states.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
            fragments.put(position, fragment);
            transaction().add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment.isAdded()) {
            states.put(position, manager.saveFragmentInstanceState(fragment));
        }
        fragments.remove(position);
        transaction().remove(fragment);
    }
}
