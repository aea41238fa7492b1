package cn.melvono.vip.feng.utils;

import cn.melvono.vip.feng.model.DevSoftModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and state the SDK shares. Nothing initialises it beyond the values given here.
 */
public class AppConfig {
	/**
	 * The ad server's address, ending in "/". It points at this machine by default; a host or test
	 * sets it to the server it started.
	 */
	public static String serverUrl = "http://127.0.0.1:8080/";
	/** The tail every request ends with: the SDK's version. */
	public static String urlSuffix = "ver=1.3.7";
	/** Where the last download check came from: 1 score wall, 2 roulette, 3 an ad. */
	public static int mode;
	public static int defaultScore;
	public static int notificationIcon;
	/** Seconds an installed app must run before its score is asked for. */
	public static int pollInterval = 30;
	/**
	 * These stay null until something assigns them, so readers check first, as DevInstallGetter
	 * does for installingMap.
	 */
	public static List<Object> downloadCache;
	public static List<Object> downloadQueue;
	public static List<Object> downloadRecords;
	public static List<Integer> notificationIds;
	public static Map<String, DevSoftModel> installingMap;
	/**
	 * softModels and pendingScorePackages start empty, so they can be used at once.
	 */
	public static Map<String, DevSoftModel> softModels = new HashMap<String, DevSoftModel>();
	public static Map<String, String> signedMap;
	public static Map<String, String> pendingScorePackages = new HashMap<String, String>();
	public static List<DevSoftModel> pendingList;
}
