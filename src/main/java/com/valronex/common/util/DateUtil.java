package com.valronex.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The date and time now as "yyyy-MM-dd HH:mm:ss", the two parts split by one space.
     */
    public static String getDateTime() {
        // A new formatter on each call, as SimpleDateFormat is not thread-safe. Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
