package cn.melvono.vip.feng.ui.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ViewFlipper;

/**
 * Turns the flipper about its vertical centre line from fromDegrees to toDegrees, pushed back by
 * depthZ at the middle of the turn; reverse pushes it back at the end instead.
 */
public class DevAnimation3D extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float depthZ;
	private final boolean reverse;
	private final ViewFlipper flipper;
	private Camera camera;

	public DevAnimation3D(float fromDegrees, float toDegrees, float depthZ, boolean reverse, ViewFlipper flipper) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.depthZ = depthZ;
		this.reverse = reverse;
		this.flipper = flipper;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float centerX = flipper.getWidth() / 2f;
		float centerY = flipper.getHeight() / 2f;
		float depth = reverse ? depthZ * interpolatedTime : depthZ * (1 - Math.abs(2 * interpolatedTime - 1));
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.translate(0, 0, depth);
		camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
