package fentario.mchatcore.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

public abstract class AnimationUtil {

	/**
	 * Makes the view visible and runs a circular reveal from a point 24dp in from the right edge,
	 * vertically centred.
	 */
	public static void reveal(final View view,final AnimationListener listener) {
		/*
	      previously invisible view
	      get the center for the clipping circle
	     */
		int cx = view.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
				view.getResources().getDisplayMetrics());
		int cy = view.getHeight() / 2;

		// get the final radius for the clipping circle
		int finalRadius = Math.max(view.getWidth(), view.getHeight());

		// create the animator for this view (the start radius is zero)
		Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

		// Visibility must be set before start, otherwise the reveal animates a view that is not
		// drawn.
		view.setVisibility(View.VISIBLE);

		// Forwards lifecycle events to the listener with the view; repeat is ignored and the
		// listener must not be null.
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.onAnimationStart(view);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onAnimationEnd(view);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.onAnimationCancel(view);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		anim.start();
	}

	/**
	 * Callbacks receive the animated view; the returned boolean is not read by reveal.
	 */
	public interface AnimationListener {
		boolean onAnimationStart(View v);
		boolean onAnimationEnd(View v);
		boolean onAnimationCancel(View v);
	}
}
