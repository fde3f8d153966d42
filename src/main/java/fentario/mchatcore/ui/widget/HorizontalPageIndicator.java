/*
 * Draws a page indicator in one of two modes. Without custom drawables it paints a rounded track
 * across the full width and a one-page-wide highlight starting at pixel offset position. With both
 * selected and unselected drawables it lays them out in a row, optionally separated by transparent
 * spacers, and sizes itself to fit. Changing the page count, page or position redraws the view
 * and, if enabled, schedules a fade-out after a delay.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import fentario.rings.R;

public class HorizontalPageIndicator extends View {

	private int numPages;
	private int currentPage;
	/**
	 * Left edge in pixels of the highlight in bar mode, set from currentPage or directly through
	 * setPosition.
	 */
	private int position;
	private float ovalRadius;

	private Paint barPaint;
	private Paint highlightPaint;
	private final int fadeDuration;
	private final int fadeDelay;
	private Animation fadeOutAnimation;
	private Drawable mSelected;
	private Drawable mUnSelected;
	private boolean isFadeOut = true;
	private boolean isShowSpace = false;

	public HorizontalPageIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Missing attributes fall back to a light grey track, a darker grey highlight, a 2000 ms
		// delay, a 500 ms fade and square corners.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.com_deezapps_widget_PagerControl);
		int barColor = a
				.getColor(R.styleable.com_deezapps_widget_PagerControl_barColor,
						0xffcecece);
		int highlightColor = a
				.getColor(
						R.styleable.com_deezapps_widget_PagerControl_highlightColor,
						0xff777777);

		fadeDelay = a.getInteger(
				R.styleable.com_deezapps_widget_PagerControl_fadeDelay, 2000);

		fadeDuration = a
				.getInteger(
						R.styleable.com_deezapps_widget_PagerControl_pager_control_fadeDuration,
						500);

		ovalRadius = a
				.getDimension(
						R.styleable.com_deezapps_widget_PagerControl_roundRectRadius,
						0);
		a.recycle();
		init(barColor, highlightColor);
	}

	private void init(int barColor, int highlightColor) {
		barPaint = new Paint();
		barPaint.setColor(barColor);

		highlightPaint = new Paint();
		highlightPaint.setColor(highlightColor);

		// Setup the fade out animation
		fadeOutAnimation = new AlphaAnimation(1f, 0);
		fadeOutAnimation.setDuration(fadeDuration);
		fadeOutAnimation.setRepeatCount(0);
		fadeOutAnimation.setInterpolator(new LinearInterpolator());
		fadeOutAnimation.setFillEnabled(true);
	    // Fill-after keeps the view transparent once the fade ends instead of snapping back to
	    // opaque.
	    fadeOutAnimation.setFillAfter(true);
	}

	/**
	 * Needs numPages set to a positive value through setNumPages. Integer division drops the
	 * remainder, so 320px over 3 pages gives 106.
	 */
	int getPageWidth() {
		return getWidth() / numPages;
	}

	/**
	 * Clearing first restarts the countdown, so each update keeps the indicator visible for
	 * fadeDelay ms before it fades over fadeDuration ms. A zero duration turns fading off.
	 */
	private void fadeOut() {
		if (fadeDuration > 0 && isFadeOut) {
			clearAnimation();
			fadeOutAnimation.setStartTime(AnimationUtils
					.currentAnimationTimeMillis() + fadeDelay);
			setAnimation(fadeOutAnimation);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With a single page, neither mode draws anything.
		if (numPages > 1) {
			if (!hasCustomDrawable()) {
				RectF rect = new RectF(0, 0, getWidth(), getHeight());
				canvas.drawRoundRect(rect, ovalRadius, ovalRadius, barPaint);
	
				rect = new RectF(position, 0, position + getWidth() / numPages,
						getHeight());
				canvas.drawRoundRect(rect, ovalRadius, ovalRadius,
						highlightPaint);
			} else {
				int x = 0;
				// x accumulates intrinsic widths, so each page starts where the previous one
				// ended; the selected page uses its own width.
				for (int i = 0; i < numPages; i++) {
					int startPos = x;
					if (currentPage == i) {
						x += mSelected.getIntrinsicWidth();
						mSelected.setBounds(startPos, 0, x,
								mSelected.getIntrinsicHeight());
						mSelected.draw(canvas);
					} else {
						x += mUnSelected.getIntrinsicWidth();

						mUnSelected.setBounds(startPos, 0, x,
								mUnSelected.getIntrinsicHeight());
						mUnSelected.draw(canvas);
					}
					if (isShowSpace) {
						Drawable space = getResources().getDrawable(
								R.drawable.drawable_transparent_drawable);
						startPos = x;
						// Spacers take the unselected drawable's width and follow every page,
						// including the last, which matches the width computed in onMeasure.
						x += mUnSelected.getIntrinsicWidth();
						space.setBounds(startPos, 0, x,
								mUnSelected.getIntrinsicHeight());
						space.draw(canvas);
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Only drawable mode overrides the measured size; bar mode keeps the standard measurement.
		if (hasCustomDrawable()) {
			int width = 0;
			if (isShowSpace) {
				// With 3 pages, a 10px unselected and a 20px selected drawable: spacers give 10 *
				// 5 + 20 = 70px, and without them 10 * 2 + 20 = 40px.
				width = mUnSelected.getIntrinsicWidth() * (2 * numPages - 1)
						+ mSelected.getIntrinsicWidth();
			} else {
				width = mUnSelected.getIntrinsicWidth() * (numPages - 1)
						+ mSelected.getIntrinsicWidth();
			}
			setMeasuredDimension(width,
					Math.max(mUnSelected.getIntrinsicHeight(),
							mSelected.getIntrinsicHeight()));
		}
	}

	public void setCurrentPage(int value) {
		// Out-of-range values are clamped to the first or last page. For example, in a 300px view
		// with 3 pages, page 2's highlight starts at 200.
		if (value < 0) {
			value = 0;
		} else if (value >= numPages) {
			value = numPages - 1;
		}
		if (currentPage != value) {
			currentPage = value;
			position = currentPage * getPageWidth();
			invalidate();
			fadeOut();
		}
	}

	public void setFadeOut(boolean isFadeOut) {
		this.isFadeOut = isFadeOut;
	}

	public void setNumPages(int value) {
		if (value <= 0) {
			throw new IllegalArgumentException("numPages must be positive");
		}
		numPages = value;
		// Remeasures with unspecified specs so drawable mode resizes to the new page count.
		measure(0, 0);
		invalidate();
		fadeOut();
	}

	public void setOvalRadius(int value) {
		ovalRadius = value;
	}

	public void setPosition(int value) {
		// Sets the highlight offset in pixels directly, without changing currentPage, so it can
		// follow partial scrolls.
		if (position != value) {
			position = value;
			invalidate();
			fadeOut();
		}
	}

	public void setShowSpace(boolean isShowSpace) {
		this.isShowSpace = isShowSpace;
	}

	private boolean hasCustomDrawable() {
		// Drawable mode needs both drawables; if either is null, the bar is drawn instead.
		return mSelected != null && mUnSelected != null;
	}
}
