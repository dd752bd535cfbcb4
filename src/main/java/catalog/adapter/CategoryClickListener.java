/*
 * Routes a tap on a category grid entry to the right screen, reading the Element_Array stored as
 * the view's tag. Categories with children open Screen_2, leaf categories open Screen_3 and
 * anything else opens ProductInfo_Screen. Every case passes the item id under the "category_id"
 * key.
 */
package catalog.adapter;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import catalog.beans.Element_Array;
import catalog.ui.fragment.ProductInfo_Screen;
import catalog.ui.fragment.Screen_2;
import catalog.ui.fragment.Screen_3;

import com.dortevel.master.global.GlobalState;

/**
 * a Click Listener opening a Category or Product screen
 */
class CategoryClickListener implements View.OnClickListener {
    final CatagoryAdapter adapter;

    CategoryClickListener(CatagoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Element_Array elementArray = (Element_Array) v.getTag();
        if (elementArray != null) {
            String itemidStr = elementArray.getItemid();
            String isCategoryStr = elementArray.getIs_category();
            String isChildCategoryStr = elementArray.getIs_child_category();
            int itemid = 0;
            if (itemidStr != null && !itemidStr.isEmpty()) {
                itemid = Integer.valueOf(itemidStr);
            }
            // Nothing happens unless the id parses to a positive number and is_category is
            // non-blank; an empty id leaves itemid at 0 and skips all navigation.
            if (itemid > 0 && isCategoryStr != null && !isCategoryStr.trim().isEmpty()) {
                // For example, is_category "1" with is_child_category "1" opens Screen_2, "1" with
                // "0" opens Screen_3, and "0" with any child flag opens the product screen.
                if (isCategoryStr.equalsIgnoreCase("1")) {//category
                    // A category with a blank child flag does nothing, since no screen can be
                    // chosen.
                    if (isChildCategoryStr != null && !isChildCategoryStr.trim().isEmpty()) {
                        Fragment fragment;
                        if (isChildCategoryStr.equalsIgnoreCase("1")) {//has sub category
                            fragment = new Screen_2();
                        } else {//subcategory
                            fragment = new Screen_3();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("category_id", itemidStr);
                        fragment.setArguments(bundle);
                        GlobalState.getInstance().activity.navigateTo(fragment);
                    }
                } else {//product
                    ProductInfo_Screen productInfoFragment = new ProductInfo_Screen();
                    Bundle bundle = new Bundle();
                    // Products reuse the "category_id" key for their item id.
                    bundle.putString("category_id", itemidStr);
                    productInfoFragment.setArguments(bundle);
                    GlobalState.getInstance().activity.navigateTo(productInfoFragment);
                }
            }

        }
    }
}
