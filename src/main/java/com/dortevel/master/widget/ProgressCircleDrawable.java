/*
 * Draws a progress ring for a toggle image. A full background circle is drawn first, then an arc
 * from the top that sweeps clockwise in proportion to the drawable level, where 10000 is the whole
 * circle. Both passes share one stroke Paint, recoloring it each time.
 */
package com.dortevel.master.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dortevel.master.util.AppUtil;

class ProgressCircleDrawable extends Drawable {
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int alpha = 255;
	private int strokeOffset = 0;
	private int strokeLimit = 20;

	Rect bounds;
	int backgroundColor;
	int progressColor;
	int level = 0;
	boolean hidden = false;
	final FWToggleImageView owner;

	public ProgressCircleDrawable(FWToggleImageView owner) {
		this.owner = owner;
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(5);
		this.backgroundColor = AppUtil.safeParseColor("#f7f6f6");
		this.progressColor = AppUtil.safeParseColor("#bebebe");
	}

	@Override
	public void draw(Canvas canvas) {
		// A hidden drawable reappears as soon as the level becomes non-zero.
		if (hidden && level == 0) {
			return;
		}

		// drawBackground reads this field, so it must be set before that call.
		bounds = getBounds();

		int radius = 70;
		int strokeWidth = 10;
		// A view under 160 px in either dimension shrinks the radius to fit. For example, 100 by
		// 150 gives (100 - 10) / 2 = 45 instead of 70.
		boolean isSmallView = (bounds.width() < 160 || bounds.height() < 160);

		if (isSmallView) {
			radius = (Math.min(bounds.width(), bounds.height()) - strokeWidth) / 2;
		}

		drawBackground(canvas, 10000, backgroundColor, radius);
		drawProgress(canvas, level, progressColor, radius);
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return com.facebook.drawee.drawable.DrawableUtils.getOpacityFromColor(paint.getColor());
	}

	@Override
	protected boolean onLevelChange(int level) {
		this.level = level;
		invalidateSelf();
		return true;
	}

	private void drawBackground(Canvas canvas, int level, int backgroundColor, int radius) {
		int centerX = bounds.centerX();
		int centerY = bounds.centerY();

		paint.setColor(backgroundColor);
		// Each color's own alpha is scaled by the drawable alpha. For example, an opaque color
		// with setAlpha(128) draws at 255 * 128 / 255 = 128.
		paint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
		canvas.drawCircle(centerX, centerY, radius, paint);
	}

	private void drawProgress(Canvas canvas, int level, int progressColor, int radius) {
		Rect bounds = getBounds();
		// Integer math: level 2500 gives 90 degrees. The 270 start angle passed to drawArc is the
		// top of the circle.
		int sweepAngle = level * 360 / 10000;
		int centerX = bounds.centerX();
		int centerY = bounds.centerY();
		paint.setColor(progressColor);
		paint.setAlpha(Color.alpha(progressColor) * alpha / 255);
		canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), 270, sweepAngle, false, paint);
	}
}
