/*
 * Shows rotating one-line ads inside a LinearLayout that the caller passes in. The constructor
 * builds a ViewFlipper with the given colors, animation and click handlers. doInBackground fetches
 * the ad reply into content. onPostExecute then starts a DevMiniParser thread and places the
 * flipper in the layout. The parser builds one row per ad and hands each row to myHandler, which
 * adds it to the flipper, so rows appear only after execute has run.
 */
package cn.melvono.vip.feng.ui.mini;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.melvono.vip.feng.ui.DevInstance;
import cn.melvono.vip.feng.ui.utils.DevAnim;
import cn.melvono.vip.feng.ui.utils.DevLongClickListener;
import cn.melvono.vip.feng.utils.AppConfig;
import cn.melvono.vip.feng.utils.DevNetUtils;

/**
 * 小框广告业务
 * 
 */
public class DevMini extends AsyncTask<Void, Void, Boolean> {

	// 初始化好小框广告dom时
	static final int GET_MINI_VIEW_SUCCESS = 200;
    String GEERROR = "Null";
	DevMiniHandler myHandler; // 耗时过程的消息线程
	private DevAnim devAnim = null;
	ViewFlipper miniViewFlipper;
	LinearLayout miniLinearLayout;
	Context context;
	String content = "";
	private int dateLength, miniAnimationType;
	// 广告背景色和字体颜色
	int backColor, textColor;

	public DevMini(Context context, int dataLength, int animType,
			LinearLayout ll, int color, int textColor) {
		this.context = context;
		this.backColor = color;
		this.textColor = textColor;
		// A no-argument Handler binds to the looper of the thread that creates it, so building
		// DevMini on the main thread makes the parser's messages change views there.
		myHandler = new DevMiniHandler(this);

		// A negative offset is clamped, so -5 is sent as offset=0 in the request.
		if (dataLength < 0) {
			dateLength = 0;
		} else {
			dateLength = dataLength;
		}

		// 小框广告动画
		devAnim = DevAnim.geInstance();
		this.miniLinearLayout = ll;
		miniViewFlipper = new ViewFlipper(context);
		miniViewFlipper.setBackgroundColor(color);
		miniViewFlipper.setOnClickListener(new DevMiniClickListener(this));
		miniViewFlipper.setOnLongClickListener(new DevLongClickListener(context));
		miniViewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Each row stays for 10000 ms (10 s) before the next one animates in.
		miniViewFlipper.setFlipInterval(10000);
		this.miniAnimationType = animType;

		// Types 0 to 3 each pick an in/out animation pair, and any other value gets the same pair
		// as type 0. setAnimationType repeats this mapping for later changes.
		switch (animType) {
		case 0: {
			miniViewFlipper.setInAnimation(devAnim.upInSet);
			miniViewFlipper.setOutAnimation(devAnim.upOutSet);
			break;
		}
		case 1: {
			miniViewFlipper.setInAnimation(devAnim.leftInSet);
			miniViewFlipper.setOutAnimation(devAnim.leftOutSet);
			break;
		}
		case 2: {
			miniViewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
					android.R.anim.fade_in));
			miniViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					context, android.R.anim.fade_out));
			break;
		}
		case 3: {
			miniViewFlipper.setInAnimation(devAnim.spaceInAnim);
			miniViewFlipper.setOutAnimation(devAnim.spaceOutSet);
			break;
		}

		default: {
			miniViewFlipper.setInAnimation(devAnim.upInSet);
			miniViewFlipper.setOutAnimation(devAnim.upOutSet);
			break;
		}
		}

		miniViewFlipper.startFlipping();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// The URL is the base URL, then the mini parameters, then offset=<dateLength>&, then the
		// shared suffix.
		String url = new DevNetUtils().getBaseUrl(DevInstance.DEVUID)
	    		+ new DevNetUtils().getMiniParams()
	    		+ "offset=" + dateLength + "&"
	    		+ AppConfig.urlSuffix;
		content = new DevNetUtils().request(context, url, null, null);
		// Returns true whatever the request gave back; a blank or failed reply is left to the
		// parser, which logs it and builds no rows.
		return true;
	}

	protected void onPostExecute(Boolean result) {
		if (result) {
			// get data
			new Thread(new DevMiniParser(this)).start();
			// The flipper joins the layout here, and the handler later removes it and adds it back
			// as each row arrives.
			miniLinearLayout.addView(miniViewFlipper);
		}
	}

	/**
	 * 获得小广框的动画类型.
	 */
	public int getAnimationType() {
		return miniAnimationType;
	}

	/**
	 * 设置小广框的背景色.
	 */
	public void setBackColor(int color) {
		// Only the flipper and the container change; rows already built keep the backColor they
		// were given.
		miniViewFlipper.setBackgroundColor(color);
		if (miniLinearLayout != null) {
			miniLinearLayout.setBackgroundColor(color);
		}
	}

	/**
	 * 设置小广框字体颜色.
	 */
	public void setTextColor(int color) {
		// Only rows the parser builds after this call pick up the new color.
		textColor = color;
	}

	/**
	 * 设置小广框的动画类型.
	 */
	public void setAnimationType(int type) {
		miniAnimationType = type;
		switch (type) {
		case 0: {
			miniViewFlipper.setInAnimation(devAnim.upInSet);
			miniViewFlipper.setOutAnimation(devAnim.upOutSet);
			break;
		}
		case 1: {
			miniViewFlipper.setInAnimation(devAnim.leftInSet);
			miniViewFlipper.setOutAnimation(devAnim.leftOutSet);
			break;
		}
		case 2: {
			miniViewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
					android.R.anim.fade_in));
			miniViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					context, android.R.anim.fade_out));
			break;
		}
		case 3: {
			miniViewFlipper.setInAnimation(devAnim.spaceInAnim);
			miniViewFlipper.setOutAnimation(devAnim.spaceOutSet);
			break;
		}
		default: {
			miniViewFlipper.setInAnimation(devAnim.upInSet);
			miniViewFlipper.setOutAnimation(devAnim.upOutSet);
			break;
		}
		}
	}


	public void setAdVisible(int visiable) {
		miniLinearLayout.setVisibility(visiable);
	}

}
