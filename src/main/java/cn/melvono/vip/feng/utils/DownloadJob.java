package cn.melvono.vip.feng.utils;

/**
 * The single DownloadJob that ScoreGetterTask takes when it starts.
 */
public class DownloadJob {
	private static DownloadJob instance = null;

	public static DownloadJob getInstance() {
		// Made on the first call; later calls answer the same object.
		if (instance == null) {
			instance = new DownloadJob();
		}
		return instance;
	}
}
