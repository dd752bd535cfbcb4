/*
 * Handles the submit button on a Screen_21 form. It walks the screen's componentList in order and
 * stops at the first field that fails its check, scrolling to it and flagging it. The screen's
 * getData is called only when isSubmit is true after the loop. A button whose component type is 56
 * does nothing.
 */
package com.dortevel.master.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.instappy.tcb.R;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.fragment.screen.Screen_21;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.List;

class ValidateAndScrollListener implements View.OnClickListener {

    final FWButton button;

    ValidateAndScrollListener(FWButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (button.formComponent.component.componentType == 56) {

        } else {
            List<ScreenComponent> componentList = ((Screen_21) GlobalState.getInstance().screenNavigator.currentScreen).componentList;
            boolean isSubmit = false;
            button.recyclerView = (FWRecyclerView) GlobalState.getInstance().screenNavigator.currentScreen.mView.findViewById(R.id.linearlist);
            // The first visible position decides how a failing field is flagged. A field above the
            // viewport is scrolled to and marked invalid; any other field is scrolled to or
            // reported through AppUtil.showComponentError.
            int firstVisiblePosition = ((LinearLayoutManager) button.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            Log.e("FIRST VISIBLE:::", "" + firstVisiblePosition);
            for (int i = 0; i < componentList.size(); i++) {
                ScreenComponent formComponent = componentList.get(i);
                // Types 45, 46 and 39 skip the empty and validate checks. Type 39 has its own rule
                // below, and types 45 and 46 are not checked and leave isSubmit as it was.
                if (formComponent.component.componentType != 45 && formComponent.component.componentType != 46 && formComponent.component.componentType != 39) {
                    if (formComponent.formComponentValue.isEmpty()) {
                        if (formComponent.isMendatory) {
                            isSubmit = false;
                            // The loop index i serves both as the scroll target and as the value
                            // compared with the first visible position.
                            if (i < firstVisiblePosition) {
                                button.scrollToItem(i);
                                formComponent.formIsComponentValid = false;
                                break;
                            } else {
                                Log.e("VALUE", formComponent.formComponentValue);
                                button.scrollToItem(i);
                                AppUtil.showComponentError(formComponent, i);
                                break;
                            }

                        } else {
                            // isSubmit reflects only the last field checked. An empty list, or one
                            // holding only types 45 and 46, therefore never submits.
                            isSubmit = true;
                        }
                    } else if (AppUtil.validateComponent(formComponent)) {
                        isSubmit = true;
                    } else {
                        isSubmit = false;
                        if (i < firstVisiblePosition) {
                            button.scrollToItem(i);
                            formComponent.formIsComponentValid = false;
                            break;
                        } else {
                            AppUtil.showComponentError(formComponent, i);
                            break;
                        }
                    }
                }
                else if (formComponent.component.componentType == 39) {
                    // A type-39 field passes when its value contains "1" anywhere. An optional one
                    // without "1" leaves isSubmit unchanged.
                    if (formComponent.formComponentValue.contains("1")) {
                        isSubmit = true;
                    } else {
                        if (formComponent.isMendatory) {
                            isSubmit = false;
                            if (i < firstVisiblePosition) {
                                button.scrollToItem(i);
                                formComponent.formIsComponentValid = false;
                                break;
                            } else {
                                AppUtil.showComponentError(formComponent, i);
                                break;
                            }

                        }
                    }

                }
            }
            // Every break above first sets isSubmit to false, so submission happens only when the
            // loop runs to the end.
            if (isSubmit) {
                ((Screen_21) GlobalState.getInstance().screenNavigator.currentScreen).getData();
            }
        }
    }
}
