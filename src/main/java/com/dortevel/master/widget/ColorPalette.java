/*
 * Cycles through a settable color array by position.
 */
package com.dortevel.master.widget;

class ColorPalette implements ColorProvider {
    private int[] colors;

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getColor(int position) {
        // For example, with 3 colors, position 4 gives colors[1].
        return colors[position % colors.length];
    }

    void setColors(int... colors) {
        this.colors = colors;
    }
}
