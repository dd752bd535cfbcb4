package com.dortevel.master;

import com.instappy.tcb.R;

/**
 * The attribute arrays the widgets read by index with obtainStyledAttributes. aapt makes them from
 * res/values/attrs.xml, whose order gives the indices.
 */
public final class StyleableAttrs {
    public static final int[] TextViewPlus = R.styleable.TextViewPlus;
    public static final int[] SelectableRoundedImageView = R.styleable.SelectableRoundedImageView;
}
