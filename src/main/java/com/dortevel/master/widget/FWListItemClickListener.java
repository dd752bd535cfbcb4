/*
 * Routes a tap on a navigation list row to a screen, choosing the target from the row component's
 * JSON. Rows flagged is_link_to_catalogue switch the app into catalogue mode, using a bean parsed
 * by Gson. Rows flagged isCatalaogue open a catalogue screen named by catlaogue_tag. Other rows
 * open a special merge screen chosen by title, or follow linkto_screenid or linkto_type through
 * the screen navigator. Each branch works through the shared GlobalState activity, and an open
 * navigation drawer is closed afterwards.
 */
package com.dortevel.master.widget;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import catalog.common.CatalogueGlobalSinglton;
import catalog.ui.fragment.CartFragment;
import catalog.ui.fragment.OrderFragment;
import catalog.ui.fragment.ProductInfo_Screen;
import catalog.ui.fragment.Screen_1_updated;
import catalog.ui.fragment.Screen_2;
import catalog.ui.fragment.Screen_3;
import catalog.utils.Utility;
import catalog.widget.CommonMergeFragment;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.bean.CatalogJsonBean;
import com.dortevel.master.fragment.screen.Login_Fragment;
import com.dortevel.master.fragment.screen.Screen_14;
import com.dortevel.master.fragment.screen.Screen_16;
import com.dortevel.master.fragment.screen.Screen_19;
import com.dortevel.master.global.GlobalState;

class FWListItemClickListener implements AdapterView.OnItemClickListener
{
    final FWListView listView;

    FWListItemClickListener(FWListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes listView.items directly, so this relies on the adapter showing
        // those items in the same order.
        ScreenComponent component = listView.items.get(position);

        // Only the string "1", in any case, selects the catalogue link. optString returns an empty
        // string for an absent key, so such rows fall through to the next checks.
        if(component.componentJsonObject.optString("is_link_to_catalogue").equalsIgnoreCase("1"))
        {
            try
            {
                Gson gson = new Gson();
                // The catalogue_component value is itself a JSON string. A missing key yields an
                // empty string, for which Gson returns null, and the null check below then skips
                // the whole branch.
                CatalogJsonBean jsonBean = gson.fromJson(component.componentJsonObject.optString("catalogue_component"), CatalogJsonBean.class);

                if (jsonBean != null)
                {
                    // A non-numeric app_type throws here and is swallowed below, before any
                    // catalogue state is changed.
                    int appType = Integer.valueOf(jsonBean.getApp_type());

                    Fragment f = null;
                    String flag = jsonBean.getScreen_type();
                    // A null screen_type throws on the switch and is swallowed, before any
                    // catalogue state is changed; unknown values fall back to Screen_1_updated.
                    switch (flag)
                    {
                        case "1":
                            f = Screen_1_updated.getInstance();
                            break;
                        case "2":
                            f = new Screen_2();
                            break;
                        case "3":
                            f = new Screen_3();
                            break;
                        case "4":
                            f = new ProductInfo_Screen();
                            break;
                        default:
                            f = Screen_1_updated.getInstance();
                            break;
                    }

                    CatalogueGlobalSinglton.getInstance().appId = jsonBean.getCatalogue_app_id();
                    CatalogueGlobalSinglton.getInstance().appType = appType;

                    // Each preference write opens its own editor and applies at once. isCatalogue
                    // is written last, after navigation and the drawer rebuild.
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString("home_screen_id", jsonBean.getHome_screen_id()).apply();
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("APP_TYPE", appType).apply();
                    Bundle bundle = new Bundle();
                    bundle.putString("category_id", jsonBean.getCategory_id());

                    // The fragment receives category_id before navigateTo, so the argument is
                    // present when the screen is shown.
                    f.setArguments(bundle);
                    GlobalState.getInstance().activity.navigateTo(f);

                    // The navigation drawer is rebuilt from Utility.getCategories() once the
                    // catalogue screen has been requested.
                    GlobalState.getInstance().activity.buildNavigationDrawer(Utility.getCategories());
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("isCatalogue", true).apply();
                }
            }
            catch (Exception e)
            {
                // malformed catalogue data is ignored
            }
        }
        else if(component.componentJsonObject.optBoolean("isCatalaogue"))
        {
            // catlaogue_tag picks the catalogue target. "Home" opens the stored catalogue home
            // screen, "Login_Fragment" opens login, and any other tag is turned into a fragment by
            // class name.
            if(component.componentJsonObject.optString("catlaogue_tag").equalsIgnoreCase("Home"))
            {
                int screenId = GlobalState.getInstance().database.getCatalogueHomeScreenId();

                // With an id of 0 or less, no navigation happens and only the drawer check at the
                // end runs.
                if(screenId > 0)
                {
                    GlobalState.getInstance().screenNavigator.navigateToScreen(screenId, NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true, 0, 0, true, "", null, true);
                }
            }
            else if(component.componentJsonObject.optString("catlaogue_tag").equalsIgnoreCase("Login_Fragment"))
            {
                // The shared login fragment is logged out of Facebook and reset to title "Login"
                // with flag 2. It is then made the current fragment and shown.
                Login_Fragment.getInstance().logoutFromFacebook();
                Login_Fragment.getInstance().title = "Login";
                Login_Fragment.getInstance().flag = 2;
                GlobalState.getInstance().currentFragment = Login_Fragment.getInstance();
                GlobalState.getInstance().activity.navigateTo(Login_Fragment.getInstance());
            }
            else
            {
                // isMerge is passed through to createFragmentByClass, and the resulting fragment
                // is then handled according to its type.
                Fragment fragment_item = Utility.createFragmentByClass(component.componentJsonObject.optString("catlaogue_tag"), component.componentJsonObject.optBoolean("isMerge"));

                // A Screen_2 result is not shown itself. A fresh Screen_2 or Screen_3 is built
                // instead, from the row's screen_id and IS_CHILD_CATEGORY.
                if(fragment_item instanceof Screen_2)
                {
                    try
                    {
                        // getString throws when either key is missing. A row without both keys
                        // therefore only prints a stack trace and navigates nowhere.
                        String catalogueId = component.componentJsonObject.getString("screen_id");
                        String isChild = component.componentJsonObject.getString("IS_CHILD_CATEGORY");

                        if(catalogueId != null)
                        {
                            Fragment fragment = null;
                            // An IS_CHILD_CATEGORY of "1" opens another Screen_2 and any other
                            // value opens Screen_3. Both receive the screen id under category_id.
                            if(isChild.equalsIgnoreCase("1"))
                                fragment = new Screen_2();
                            else
                                fragment = new Screen_3();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("category_id", catalogueId);
                            fragment.setArguments(mBundle);
                            GlobalState.getInstance().activity.navigateTo(fragment);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                }
                else if(fragment_item instanceof CartFragment || fragment_item instanceof OrderFragment)
                {
                    // Cart and order screens need a stored email. An empty or absent email shows a
                    // login message and sends the user to login with FROM_FRAGMENT 0 instead.
                    SharedPreferences sharedPreferences = Utility.getAppPreferences(GlobalState.getInstance().activity);
                    if(sharedPreferences.getString("email", "").equalsIgnoreCase(""))
                    {
                        Utility.displayToastMessage(R.string.login_msg);
                        Login_Fragment.getInstance().logoutFromFacebook();
                        Login_Fragment.getInstance().title = "Login";
                        Login_Fragment.getInstance().flag = 2;
                        Bundle bundle = new Bundle();
                        bundle.putInt("FROM_FRAGMENT", 0);
                        Login_Fragment.getInstance().setArguments(bundle);
                        GlobalState.getInstance().activity.navigateTo(Login_Fragment.getInstance());
                    }
                    else
                    {
                        GlobalState.getInstance().activity.navigateTo(fragment_item);
                    }
                }
                else if (fragment_item instanceof CommonMergeFragment)
                {

                    CommonMergeFragment mergeFragment = (CommonMergeFragment) fragment_item;
                    // Screen_14, Screen_16 and Screen_19 get a fixed title and flag 0. Other merge
                    // fragments are shown unchanged.
                    if (fragment_item instanceof Screen_14)
                    {
                        mergeFragment.title = "Report Misconduct";
                        mergeFragment.flag = 0;
                    } else if (fragment_item instanceof Screen_16)
                    {
                        mergeFragment.title = "Help & Feedback";
                        mergeFragment.flag = 0;
                    } else if (fragment_item instanceof Screen_19)
                    {
                        mergeFragment.title = "Contact Us";
                        mergeFragment.flag = 0;
                    }
                    GlobalState.getInstance().activity.navigateTo(fragment_item);

                }
                else
                {
                    GlobalState.getInstance().activity.navigateTo(fragment_item);
                }
            }

        }
        else
        {
            // optInt gives 0 when linkto_screenid is absent. The value is used only if none of the
            // three special titles below matches.
            int linkTo = component.componentJsonObject.optInt("linkto_screenid");

            // Each special screen opens only when the database holds at least one such screen and
            // the row's title text matches, ignoring case.
            if(GlobalState.getInstance().database.getContactUsScreenCount() > 0 && component.componentJsonObject.optJSONObject("title").optString("text").equalsIgnoreCase("Contact Us"))
            {
                Fragment fragment = Utility.createFragmentByClass(Screen_19.class.getSimpleName(), true);
                CommonMergeFragment mergeFragment = (CommonMergeFragment) fragment;
                mergeFragment.title = "Contact Us";
                mergeFragment.flag = 0;
                GlobalState.getInstance().activity.navigateTo(fragment);
            }
            else if(GlobalState.getInstance().database.getFeedbackScreenCount() > 0 && component.componentJsonObject.optJSONObject("title").optString("text").equalsIgnoreCase("Feedback"))
            {
                // In this branch, title and flag are set after navigateTo has been called on the
                // fragment.
                Fragment fragment = Utility.createFragmentByClass(Screen_16.class.getSimpleName(), true);
                GlobalState.getInstance().activity.navigateTo(fragment);
                CommonMergeFragment mergeFragment = (CommonMergeFragment) fragment;
                mergeFragment.title = "Help & Feedback";
                mergeFragment.flag = 0;
            }
            else if(GlobalState.getInstance().database.getReportMisconductScreenCount() > 0 && component.componentJsonObject.optJSONObject("title").optString("text").equalsIgnoreCase("Report Misconduct"))
            {
                Fragment fragment = Utility.createFragmentByClass(Screen_14.class.getSimpleName(), true);
                GlobalState.getInstance().activity.navigateTo(fragment);
                CommonMergeFragment mergeFragment = (CommonMergeFragment) fragment;
                mergeFragment.title = "Report Misconduct";
                mergeFragment.flag = 0;
            }
            else
            {
                // A positive linkto_screenid navigates forward with the last argument true.
                // Otherwise linkto_type is tried as the screen id, with that argument false.
                if(linkTo > 0)
                {
                    GlobalState.getInstance().screenNavigator.navigateToScreen(linkTo, NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true, 0, 0, true, "", null, true);
                }
                else
                {
                    linkTo = component.componentJsonObject.optInt("linkto_type");

                    if(linkTo > 0)
                    {
                        // Exceptions from this navigation are discarded, so a linkto_type that
                        // fails leaves the current screen in place.
                        try
                        {
                            GlobalState.getInstance().screenNavigator.navigateToScreen(linkTo, NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), true, 0, 0, true, "", null, false);
                        }
                        catch (Exception exception)
                        {
                            // do nothing
                        }
                    }
                }
            }
        }

        // Runs after each branch that returns normally, including those that navigate nowhere, so
        // an open drawer closes on such a tap.
        if(GlobalState.getInstance().activity.drawerLayout.isDrawerOpen(Gravity.START))
        {
            GlobalState.getInstance().activity.drawerLayout.closeDrawers();
        }
    }
}
