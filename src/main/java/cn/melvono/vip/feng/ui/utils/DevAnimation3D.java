// placeholder
package cn.melvono.vip.feng.ui.utils;

import android.view.animation.Animation;
import android.widget.ViewFlipper;

public class DevAnimation3D extends Animation {
	public DevAnimation3D(float fromDegrees, float toDegrees, float depthZ, boolean reverse, ViewFlipper flipper) {
	}
}
