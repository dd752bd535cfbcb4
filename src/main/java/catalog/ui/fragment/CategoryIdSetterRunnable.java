/*
 * When run, copies the category_id string from the Bundle into the Screen_2's categoryId; a null
 * Bundle leaves categoryId unchanged.
 */
package catalog.ui.fragment;

import android.os.Bundle;

class CategoryIdSetterRunnable implements Runnable {
    final Bundle arguments;
    final Screen_2 screen;

    CategoryIdSetterRunnable(Screen_2 screen_2, Bundle bundle) {
        this.screen = screen_2;
        this.arguments = bundle;
    }

    public void run() {
        if (this.arguments != null) {
            this.screen.categoryId = this.arguments.getString("category_id");
        }
    }
}
