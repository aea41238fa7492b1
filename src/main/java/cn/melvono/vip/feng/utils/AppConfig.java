// placeholder
package cn.melvono.vip.feng.utils;

import cn.melvono.vip.feng.model.DevSoftModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {
	public static String commonParams;
	public static String urlSuffix;
	public static String extraParams;
	public static String requestParams;
	public static String INFO_LIST_PATH;
	public static int clickSource;
	public static int downloadFrom;
	public static int detailFrom;
	public static int wallType;
	public static int wallClickFlag;
	public static int mode;
	public static int defaultScore;
	public static int notificationIcon;
	public static int defaultIconResId;
	public static int pollInterval;
	public static int runSeconds;
	public static List<Object> downloadCache;
	public static List<Object> downloadQueue;
	public static List<Object> downloadRecords;
	public static List<Integer> notificationIds;
	public static Map<String, DevSoftModel> installingMap;
	public static Map<String, DevSoftModel> softModels = new HashMap<String, DevSoftModel>();
	public static Map<String, String> signedMap;
	public static Map<String, DevSoftModel> installedSoftMap = softModels;
	public static Map<String, String> markedPackages = new HashMap<String, String>();
	public static Map<String, String> pendingScorePackages = markedPackages;
	public static List<DevSoftModel> pendingList;
}
