/*
 * getBitmap is the one loader; the other loaders and the drawable makers wrap it, while the
 * selector and scaling helpers work only on images already loaded. Nothing is cached, so each call
 * reads the asset or the network again. A URL load does its network reads on the calling thread;
 * on Android's main thread that throws, which getBitmap catches and answers with null.
 */
package cn.melvono.vip.feng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images: with a context, the asset of that file name; without one, the image at the URL.
 * A load that fails answers null.
 */
public class ImageUtil {
	private static final ImageUtil instance = new ImageUtil();

	public static ImageUtil getInstance() {
		return instance;
	}

	public Bitmap getBitmap(Context context, String assetName, String url) {
		try {
			InputStream in;
			// A context chooses the asset even when a url is also given; the url is then ignored.
			if (context != null) {
				in = context.getAssets().open(assetName);
			} else {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				in = connection.getInputStream();
			}
			// decodeStream answers null for data it cannot decode, so null can come back without
			// any exception.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Logger.warn("ImageUtil", e.toString());
			return null;
		}
	}

	public Bitmap loadBitmap(Context context, String assetName, String url) {
		return getBitmap(context, assetName, url);
	}

	public Drawable getDrawable(Context context, String assetName, String url) {
		Bitmap bitmap = getBitmap(context, assetName, url);
		if (bitmap == null) {
			return null;
		}
		// Without a context the drawable has no resources, so it keeps the bitmap's own density
		// rather than the screen's.
		return new BitmapDrawable(context == null ? null : context.getResources(), bitmap);
	}

	public Drawable loadDrawable(Context context, String assetName, String url) {
		return getDrawable(context, assetName, url);
	}

	/** Shows pressed while pressed, normal otherwise. */
	public Drawable createSelector(Drawable pressed, Drawable normal) {
		// The pressed state is added first because a StateListDrawable uses the first state set
		// that matches. The empty set matches every state, so if it came first it would hide the
		// pressed image.
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		selector.addState(new int[0], normal);
		return selector;
	}

	public Drawable newSelector(Drawable pressed, Drawable normal) {
		return createSelector(pressed, normal);
	}

	public Drawable createStateDrawable(Drawable pressed, Drawable normal) {
		return createSelector(pressed, normal);
	}

	public Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
		Matrix matrix = new Matrix();
		// Scale factors multiply the size: 2 and 0.5 on a 100x80 bitmap give 200x40, with
		// filtering smoothing the result.
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// width and height are pixels here, unlike scaleDrawable, which takes dip.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** The bitmap with rounded corners, as the roulette draws its app icons. */
	public Bitmap transformBitmap(Bitmap bitmap) {
		Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rounded);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The corner radius is a sixth of the width: a 96-pixel icon gets 16-pixel corners.
		float radius = bitmap.getWidth() / 6f;
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		// SRC_IN keeps the icon only where the rounded rectangle was drawn, so the corners outside
		// it stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return rounded;
	}

	/** The drawable's bitmap at width x height dip; nothing when there is no drawable. */
	public Drawable scaleDrawable(Context context, Drawable drawable, int width, int height) {
		if (drawable == null) {
			return null;
		}
		DisplayUtil display = DisplayUtil.getInstance();
		// Assumes a BitmapDrawable. The dip sizes become pixels here, e.g. 48 dip at density 2
		// becomes 96 pixels.
		Bitmap bitmap = scaleBitmap(((BitmapDrawable) drawable).getBitmap(),
				display.dipToPx(context, width), display.dipToPx(context, height));
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
