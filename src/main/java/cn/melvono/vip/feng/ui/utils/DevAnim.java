// placeholder
package cn.melvono.vip.feng.ui.utils;

import android.view.animation.Animation;

public class DevAnim {
	public Animation upInSet;
	public Animation upOutSet;
	public Animation leftInSet;
	public Animation leftOutSet;
	public Animation spaceInAnim;
	public Animation spaceOutSet;

	public static DevAnim geInstance() {
		return null;
	}

	public void initAllAnim() {
	}
}
