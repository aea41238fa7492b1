package com.valronex.common;

/**
 * The analytics library's log, written to the Android log.
 */
public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    /**
     * Warning level; e logs at error level. Both use the given tag.
     */
    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
