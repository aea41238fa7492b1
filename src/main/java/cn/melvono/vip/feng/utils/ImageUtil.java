// placeholder
package cn.melvono.vip.feng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageUtil {
	public static ImageUtil getInstance() {
		return null;
	}

	public Bitmap getBitmap(Context context, String assetName, String url) {
		return null;
	}

	public Bitmap loadBitmap(Context context, String assetName, String url) {
		return null;
	}

	public Drawable getDrawable(Context context, String assetName, String url) {
		return null;
	}

	public Drawable loadDrawable(Context context, String assetName, String url) {
		return null;
	}

	public Drawable createSelector(Drawable pressed, Drawable normal) {
		return null;
	}

	public Drawable newSelector(Drawable pressed, Drawable normal) {
		return null;
	}

	public Drawable createStateDrawable(Drawable pressed, Drawable normal) {
		return null;
	}

	public Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
		return null;
	}

	public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return null;
	}

	public Bitmap transformBitmap(Bitmap bitmap) {
		return null;
	}

	public Drawable scaleDrawable(Context context, Drawable drawable, int width, int height) {
		return null;
	}
}
