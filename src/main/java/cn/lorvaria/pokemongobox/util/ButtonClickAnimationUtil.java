/*
 * Plays a short press animation on a view and only then runs a click action.
 */
package cn.lorvaria.pokemongobox.util;

import android.view.View;

public class ButtonClickAnimationUtil {
	public interface ClickAnimation {
		void onClick(View v);
	}

	/**
	 * Presses the view in and out, then hands it to animation.
	 */
	public static void animateClickView(final View view, final ClickAnimation animation) {
		// Shrinks the view to 90% in 80 ms and grows it back in another 80 ms; animation is called
		// only after the second half ends, about 160 ms after the call.
		view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.animate().scaleX(1f).scaleY(1f).setDuration(80).withEndAction(new Runnable() {
					@Override
					public void run() {
						animation.onClick(view);
					}
				});
			}
		});
	}
}
