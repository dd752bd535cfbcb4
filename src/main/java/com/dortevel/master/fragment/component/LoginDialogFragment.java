/*
 * Declares a dialog fragment that adds no members to DialogFragment.
 */
package com.dortevel.master.fragment.component;

import android.app.DialogFragment;

public class LoginDialogFragment extends DialogFragment{
}
