package com.dortevel.master.fragment.screen;

import com.dortevel.master.base.BaseScreenFragment;

/**
 * Fallback for a screen id or type that this version can't show. ScreenNavigator puts the reason
 * in its screenProperties and shows an alert in its place.
 */
public class Screen_Unknown extends BaseScreenFragment {
}
