/*
 * Asks the activity to rebuild its options menu; the drawer toggle calls it.
 */
package com.dortevel.master.global;

class ActivityMenuHelper {

    static void invalidateMenu(MotherActivity activity) {
        activity.invalidateOptionsMenu();
    }
}
