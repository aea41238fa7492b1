/*
 * Keeps one controller, and creating it starts the first DevPop fetch. showPop shows the head ad.
 * With an empty list, showPop shows the failure toast and then replaces the pop with a fresh
 * fetch.
 */
package cn.melvono.vip.feng.ui.pop;

import android.content.Context;

/**
 * 插屏广告的控制接口类
 * 
 */
public class DevPopContro {
	private DevPop pop = null;
	private static DevPopContro instance = null;
	private Context context;

	private DevPopContro(Context mcontext) {
		context = mcontext;
		pop = new DevPop(context);
        pop.execute();
	}

	public static DevPopContro getPopControllerInstance(Context context) {
		// Later calls return the first instance and ignore the context they pass.
		if (instance == null){
			instance = new DevPopContro(context);
		}
		return instance;
	}

	/**
	 * 关闭插屏广告
	 */
	public void closePop() {
		if (pop.getPopDialog() != null)
			pop.getPopDialog().dismiss();
	}

	/**
	 * 显示插屏广告
	 */
	public void showPop(Context context) {
		if (pop.getPopSize() >= 1) {
			pop.showGEPop(context);
		} else if (pop.getPopSize() < 1) {
			pop.showGEPop(context);
			pop = new DevPop(this.context);
			pop.execute();
		}
	}
}
