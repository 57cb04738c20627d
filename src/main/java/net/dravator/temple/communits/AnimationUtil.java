package net.dravator.temple.communits;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Shared view animations.
 */
public class AnimationUtil {

	/** Fades a view out (alpha 1 to 0) in 200 ms. */
	public static Animation outAnimation() {
		Animation out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(200);
		out.setInterpolator(new AccelerateInterpolator());
		return out;
	}
}
