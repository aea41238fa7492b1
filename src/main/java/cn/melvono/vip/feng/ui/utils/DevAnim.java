package cn.melvono.vip.feng.ui.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The banners' flip animations, made once by initAllAnim: "up" slides the next ad in from below,
 * "left" from the right, "space" zooms it in from the centre. Each old ad leaves the same way and
 * fades.
 */
public class DevAnim {
	private static final DevAnim instance = new DevAnim();
	public Animation upInSet;
	public Animation upOutSet;
	public Animation leftInSet;
	public Animation leftOutSet;
	public Animation spaceInAnim;
	public Animation spaceOutSet;

	public static DevAnim geInstance() {
		return instance;
	}

	/**
	 * Translations are fractions of the view's own size, where 1 is one full width or height. So
	 * upInSet starts one whole height below and upOutSet ends one whole height above. Call this
	 * before a banner reads the fields, which are null until then.
	 */
	public void initAllAnim() {
		upInSet = slide(0, 0, 1, 0, 0, 1);
		upOutSet = slide(0, 0, 0, -1, 1, 0);
		leftInSet = slide(1, 0, 0, 0, 0, 1);
		leftOutSet = slide(0, -1, 0, 0, 1, 0);
		spaceInAnim = zoom(0, 1, 0, 1);
		spaceOutSet = zoom(1, 0, 1, 0);
	}

	private static Animation slide(float fromX, float toX, float fromY, float toY, float fromAlpha, float toAlpha) {
		// With true, both parts share the set's interpolator, so the movement and the fade keep
		// pace over the same second.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
		set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
		set.setDuration(1000);
		return set;
	}

	private static Animation zoom(float fromScale, float toScale, float fromAlpha, float toAlpha) {
		AnimationSet set = new AnimationSet(true);
		// The pivot is 0.5 of the view's own width and height, so the ad grows from and shrinks to
		// its centre.
		set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
		set.setDuration(1000);
		return set;
	}
}
