/*
 * Supplies two pager pages: terms and conditions at index 0 and privacy at index 1, with any other
 * index falling back to terms. FragmentPagerAdapter calls getItem only when it holds no fragment
 * for that position, so each page is created once per manager.
 */
package catalog.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import catalog.ui.fragment.PrivacyFragment;
import catalog.ui.fragment.TermsAndConditionFragment;

public class TermsAndPrivacyPager
  extends android.support.v13.app.FragmentPagerAdapter
{
  public TermsAndPrivacyPager(FragmentManager fm)
  {
    super(fm);
  }
  
  public Fragment getItem(int i)
  {
    switch (i)
    {
    default: 
      return new TermsAndConditionFragment();
    case 0: 
      return new TermsAndConditionFragment();
    case 1: 
      return new PrivacyFragment();
    }
  }
  
  public int getCount()
  {
    // Must match the cases handled in getItem.
    return 2;
  }
}
