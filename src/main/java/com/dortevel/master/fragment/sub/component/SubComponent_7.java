/*
 * Adds nothing to ScreenComponent, so it keeps every inherited behavior.
 */
package com.dortevel.master.fragment.sub.component;

import com.dortevel.master.base.ScreenComponent;

public class SubComponent_7 extends ScreenComponent {
}
