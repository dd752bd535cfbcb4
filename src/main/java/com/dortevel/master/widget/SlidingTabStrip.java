/*
 * Lays out tab titles in a row and draws beneath them a selection indicator and a thin full-width
 * underline. setScrollPosition records the current tab and the fraction scrolled toward the next
 * one. onDraw then slides and stretches the indicator between those two tabs and blends their
 * colors. Colors come from a custom ColorProvider when one is set, and otherwise from the built-in
 * palette.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {
	private final ColorPalette palette;
	private final int indicatorHeight;
	private final Paint indicatorPaint;
	private final int underlineHeight;
	private final Paint underlinePaint;
	private final int foregroundColor;
	private int currentPosition;
	private float positionOffset;
	private ColorProvider colorizer;

	SlidingTabStrip(Context context) {
		this(context, null);
	}

	SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);

		// LinearLayout is a ViewGroup, which skips onDraw by default; without this call no
		// indicator or underline would appear.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();

		context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		// 0x26 is 38 of 255, about 15% opacity of the theme foreground, and this color is used for
		// the underline.
		foregroundColor = withAlpha(outValue.data, (byte) 0x26); // 15% Color

		palette = new ColorPalette();
		palette.setColors(new int[]{ 0xFFF29F05 });

		// The int casts truncate, so at density 1.5 this gives a 1 px underline and a 6 px
		// indicator.
		underlineHeight = (int) (density * 1); // 1dp
		underlinePaint = new Paint();
		underlinePaint.setColor(foregroundColor);
		indicatorHeight = (int) (density * 4); // 4dp
		indicatorPaint = new Paint();
	}

	void setColorizer(ColorProvider colorizer) {
		this.colorizer = colorizer;
		invalidate();
	}

	/**
	 * Clearing the colorizer makes the palette, now holding these colors, the provider that onDraw
	 * uses.
	 */
	void setIndicatorColors(int... colors) {
		// Make sure that the custom colorizer is removed
		this.colorizer = null;
		this.palette.setColors(colors);
		invalidate();
	}

	void setScrollPosition(int position, float positionOffset) {
		this.currentPosition = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();
		final ColorProvider provider = colorizer != null ? colorizer : palette;

		if (childCount > 0) {
			// currentPosition must index an existing child.
			View drawView = getChildAt(currentPosition);
			int drawLeft = drawView.getLeft();
			int drawRight = drawView.getRight();
			int color = provider.getColor(currentPosition);

			// Interpolation happens only mid-scroll and only when a next tab exists.
			if (positionOffset > 0.f && currentPosition < getChildCount() - 1) {
				int nextColor = provider.getColor(currentPosition + 1);

				if (color != nextColor) {
					color = blendColors(nextColor, color, positionOffset);
				}

				View nextTab = getChildAt(currentPosition + 1);
				// For example, offset 0.25 from a tab at 0 to one at 200 puts drawLeft at 50.
				drawLeft = (int) (positionOffset * nextTab.getLeft() +
						(1.f - positionOffset) * drawLeft);
				drawRight = (int) (positionOffset * nextTab.getRight() +
						(1.f - positionOffset) * drawRight);
			}

			indicatorPaint.setColor(color);

			canvas.drawRect(drawLeft, height - indicatorHeight, drawRight,
					height, indicatorPaint);
		}

		// Thin Underline
		canvas.drawRect(0, height - underlineHeight, getWidth(), height, underlinePaint);
	}

	private static int withAlpha(int color, byte alpha) {
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * ratio weights color1. For example, 0.25 between red 255 and red 0 gives 63, and the result
	 * is always fully opaque.
	 */
	private static int blendColors(int color1, int color2, float ratio) {
		float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		return Color.rgb((int) r, (int) g, (int) b);
	}
}
