// placeholder
package cn.melvono.vip.feng.utils;

public class DownloadJob {
	public static DownloadJob getInstance() {
		return null;
	}
}
