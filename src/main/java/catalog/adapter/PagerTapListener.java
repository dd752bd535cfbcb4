/*
 * Turns a tap on an auto-scrolling pager row into navigation while the pager keeps its swipe
 * handling. ACTION_DOWN stores the touch point in downX and downY. On ACTION_UP, adapter.isAClick
 * compares that point with the release point, and only when it accepts them is the element the
 * pager shows read from the row's element array. That element's tag id, item id and is_category
 * and is_child_category flags choose between Screen_3, Screen_2 and ProductInfo_Screen. Every
 * event, tap or not, also asks the parent not to intercept the touch and returns false.
 */
package catalog.adapter;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import catalog.beans.Element_Array;
import catalog.ui.fragment.ProductInfo_Screen;
import catalog.ui.fragment.Screen_2;
import catalog.ui.fragment.Screen_3;

import com.dortevel.master.global.GlobalState;

class PagerTapListener implements View.OnTouchListener {
    final Screen1_Adapter_Updated adapter;
    final RecyclerView.ViewHolder holder;
    final int position;
    /**
     * Down coordinates persist between events in this instance, which is tied to one holder and
     * position. An ACTION_UP with no ACTION_DOWN before it compares against the previous values or
     * the initial 0s.
     */
    private float downX;
    private float downY;

    PagerTapListener(Screen1_Adapter_Updated adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                float upY = event.getY();

                if (adapter.isAClick(downX, upX, downY, upY)) {
                    // element the pager currently shows
                    int i = ((Screen1_Adapter_Updated.AutoScrollPagerHolder)holder).pager.getCurrentItem();
                    // The pager's current index i picks the element, so the row's element array
                    // must have at least i+1 entries at tap time.
                    Element_Array autoPagerItem = adapter.componentsArray.get(position).getElements().getElement_array().get(i);
                    if (autoPagerItem != null) {
                        String id = autoPagerItem.getItemid();
                        String alternateId = autoPagerItem.getTag_id();
                        String isCategory = autoPagerItem.getIs_category();
                        String isChildCategory = autoPagerItem.getIs_child_category();
                        // A null or blank id leaves its value at 0, which fails the > 0 checks
                        // below.
                        int itemId = 0;
                        int cat_id = 0;
                        if (id != null && !id.isEmpty()) {
                            itemId = Integer.valueOf(id);
                        }
                        if (alternateId != null && !alternateId.isEmpty()) {
                            cat_id = Integer.valueOf(alternateId);
                        }
                        // A positive tag id wins over the item id: tag "5" with item "12" opens
                        // Screen_3 with tag_id "5".
                        if (cat_id > 0) {
                            Screen_3 screen_3 = new Screen_3();
                            Bundle args = new Bundle();
                            args.putString("tag_id", alternateId);
                            screen_3.setArguments(args);
                            GlobalState.getInstance().activity.navigateTo(screen_3);
                        } else {
                            if (itemId > 0) { //true if there is an item to load and not just a tag
                                if (isCategory != null && !isCategory.trim().isEmpty()) {
                                    // With is_category "1" the item id names a category; if
                                    // is_child_category is then null or blank, nothing opens.
                                    if (isCategory.equalsIgnoreCase("1")) {
                                        if (isChildCategory != null && !isChildCategory.trim().isEmpty()) {
                                            Fragment fragment;
                                            if (isChildCategory.equalsIgnoreCase("1")) {
                                                fragment = new Screen_2();
                                            } else {
                                                fragment = new Screen_3();
                                            }
                                            Bundle args = new Bundle();
                                            args.putString("category_id", id);
                                            fragment.setArguments(args);
                                            GlobalState.getInstance().activity.navigateTo(fragment);
                                        }
                                    } else {
                                        // Any non-blank is_category other than "1" opens the
                                        // product screen, still passing the item id under the
                                        // category_id key: item "12" with is_category "0" gives
                                        // category_id "12".
                                        ProductInfo_Screen screen_6 = new ProductInfo_Screen();
                                        Bundle args = new Bundle();
                                        args.putString("category_id", id);
                                        screen_6.setArguments(args);
                                        GlobalState.getInstance().activity.navigateTo(screen_6);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs for every action, so the parent never takes the gesture from the pager. Returning
        // false leaves the event unconsumed for the pager's own swipe handling.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
