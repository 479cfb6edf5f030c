package cn.lorvaria.pokemongobox.util;

import android.view.View;
import android.view.ViewGroup;

public class SwitchAnimationUtil {
	public enum AnimationType {
		FLIP_HORIZON
	}

	private int order;

	/**
	 * Flips in, one after another, each view under root that has an id (the menu's tiles).
	 */
	public void startAnimation(View root, AnimationType type) {
		if (root.getId() == View.NO_ID && root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				startAnimation(group.getChildAt(i), type);
			}
		} else {
			root.setRotationY(90);
			root.animate().rotationY(0).setDuration(300).setStartDelay(50 * order++);
		}
	}
}
