/*
 * Shows a rotating strip of ad images inside a caller-supplied LinearLayout and reacts to taps on
 * them. The constructor builds a ViewFlipper that flips every 30 seconds, using an animation
 * chosen by type. Running the task fetches the ad list in the background into the shared content
 * field, and onPostExecute hands that text to an InterAdParser thread. The parser posts each
 * finished ImageView through uiHandler to DevInterHandler, which attaches it to the flipper on the
 * UI thread. InterClickListener reads the tag of whichever child is showing.
 */
package cn.melvono.vip.feng.ui.inter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.utils.DevAnim;
import cn.melvono.vip.feng.ui.utils.DevAnimation3D;
import cn.melvono.vip.feng.ui.utils.DevLongClickListener;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DevNetUtils;

/**
 * 互动广告页面
 */
public class DevInter extends AsyncTask<Void, Integer, Boolean> {

	/** 描述：常量-获取广告列表成功 **/
	static final int GET_INTER_VIEW_SUCCESS = 100;
	/**
	 * Sentinel reply text; InterAdParser treats content equal to this as empty, the same as null
	 * or blank.
	 */
	String GEERROR = "Null";

	Context context = null;

	ViewFlipper interViewFlipper = null;
	LinearLayout interLinearLayout = null;
	private int interAnimationType;
	private DevAnim devAnim = null;
	private int dateLength;
	/**
	 * Written by doInBackground; the parser thread started in onPostExecute reads it only after
	 * the fetch has returned.
	 */
	String content = "";
	/**
	 * A Handler built with no Looper argument binds to the thread that constructs this object, so
	 * DevInter must be built on the UI thread for DevInterHandler's view changes to run there.
	 */
	Handler uiHandler = new DevInterHandler(this);

	/**
	 * 描述:构造函数
	 */
	public DevInter(Context context, int dateLength, int interAnimationType,
			LinearLayout layout) {
		super();

		this.context = context;

		devAnim = DevAnim.geInstance();
		// dateLength is sent as the offset query parameter, so negative values are clamped; for
		// example, -5 requests offset=0.
		if (dateLength < 0) {
			this.dateLength = 0;
		} else {
			this.dateLength = dateLength;
		}

		interViewFlipper = new ViewFlipper(context);
		interViewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		interViewFlipper.setOnClickListener(new InterClickListener(this));
		interViewFlipper.setOnLongClickListener(new DevLongClickListener(context));
		interViewFlipper.setFlipInterval(30 * 1000);
		this.interLinearLayout = layout;
		this.interAnimationType = interAnimationType;
		// Types 0 to 3 pick in/out animation pairs; any value other than 0 to 4 falls back to type
		// 0's pair.
		switch (interAnimationType) {
		case 0:
			interViewFlipper.setInAnimation(devAnim.upInSet);
			interViewFlipper.setOutAnimation(devAnim.upOutSet);
			break;
		case 1:
			interViewFlipper.setInAnimation(devAnim.leftInSet);
			interViewFlipper.setOutAnimation(devAnim.leftOutSet);
			break;
		case 2:
			interViewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					context, android.R.anim.fade_in));
			interViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					context, android.R.anim.fade_out));
			break;
		case 3:
			interViewFlipper.setInAnimation(devAnim.spaceInAnim);
			interViewFlipper.setOutAnimation(devAnim.spaceOutSet);
			break;
		case 4:
			// Type 4 drops the flip transitions and spins the whole flipper instead. The 2 s spin
			// plus the 28 s start offset adds up to the 30 s flip interval, and REVERSE with
			// INFINITE makes it alternate direction on each cycle.
			interViewFlipper.setInAnimation(null);
			interViewFlipper.setOutAnimation(null);
			DevAnimation3D anim = new DevAnimation3D(0, 360, 20, true,
					interViewFlipper);
			anim.setDuration(2 * 1000L); // 转动时间
			anim.setStartOffset(28 * 1000);
			anim.setRepeatMode(Animation.REVERSE); // 设置反方向执行
			anim.setRepeatCount(Animation.INFINITE);
			anim.setInterpolator(new DecelerateInterpolator());
			interViewFlipper.startAnimation(anim);

			break;
		default:
			interViewFlipper.setInAnimation(devAnim.upInSet);
			interViewFlipper.setOutAnimation(devAnim.upOutSet);
			break;
		}

		// Flipping starts while the flipper has no children; DevInterHandler restarts it as each
		// ad arrives.
		interViewFlipper.startFlipping();
	}

	/**
	 * 描述：打开网址.
	 * 
	 * @param url
	 *            网址
	 */
	final void openUrl(String url) {

		// Any exception from startActivity, such as no app able to handle the URI, is caught and
		// only printed, so a bad link does nothing visible.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Boolean doInBackground(Void... params) {
		// The URL is built from the base URL for DevInstance.DEVUID, then the common parameters,
		// then offset=dateLength, then AppConfig.urlSuffix, in that order.
		String url = new DevNetUtils().buildBaseUrl(DevInstance.DEVUID)
				+ new DevNetUtils().getCommonParams() + "offset=" + dateLength + "&"
				+ AppConfig.urlSuffix;
		content = new DevNetUtils().requestContent(context, url, null, null);

		// Returns true whatever the fetch produced; empty replies and errors are left to
		// InterAdParser.
		return true;
	}

	/**
	 * 描述：获取广告播放动画类型.
	 * 
	 * @return the animationType 动画类型.
	 */
	public int getAnimationType() {
		return interAnimationType;
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		// Runs on the UI thread. It clears any animation running on the flipper, except for type
		// 4, whose rotation must keep going. Parsing then moves to a new thread because it loads
		// bitmaps for every ad.
		if (result) {
			// 旋转动画(类型4)保持运行
			if (interAnimationType != 4) {
				interViewFlipper.clearAnimation();
			}
			new Thread(new InterAdParser(this)).start();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 描述：设置面板可见性.
	 * 
	 * @param visibility
	 *            View的可见性值
	 */
	public void setAdVisible(final int visibility) {
		// Hides or shows the whole host layout, not only the flipper.
		interLinearLayout.setVisibility(visibility);
	}

	/**
	 * Re-applies animations the same way the constructor does, but does not restart flipping; the
	 * animation cache is turned off first.
	 */
	public void setAnimationType(final int type) {
		this.interAnimationType = type;
		interViewFlipper.setAnimationCacheEnabled(false);
		switch (type) {
		case 0:
			interViewFlipper.setInAnimation(devAnim.upInSet);
			interViewFlipper.setOutAnimation(devAnim.upOutSet);
			break;
		case 1:
			interViewFlipper.setInAnimation(devAnim.leftInSet);
			interViewFlipper.setOutAnimation(devAnim.leftOutSet);
			break;
		case 2:
			interViewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					context, android.R.anim.fade_in));
			interViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					context, android.R.anim.fade_out));
			break;
		case 3:
			interViewFlipper.setInAnimation(devAnim.spaceInAnim);
			interViewFlipper.setOutAnimation(devAnim.spaceOutSet);
			break;
		case 4:
			interViewFlipper.setInAnimation(null);
			interViewFlipper.setOutAnimation(null);
			DevAnimation3D anim = new DevAnimation3D(0, 360, 20, true,
					interViewFlipper);
			anim.setDuration(2 * 1000L); // 转动时间
			anim.setStartOffset(28 * 1000);
			anim.setRepeatMode(Animation.REVERSE); // 设置反方向执行
			anim.setRepeatCount(Animation.INFINITE);// 循环次数

			interViewFlipper.startAnimation(anim);
			break;
		default:
			interViewFlipper.setInAnimation(devAnim.upInSet);
			interViewFlipper.setOutAnimation(devAnim.upOutSet);
			break;
		}

	}

}
