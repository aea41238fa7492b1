/*
 * Captures the current date and time when constructed, checks that both are set, and copies them
 * into or out of a JSON object under fixed keys.
 */
package com.valronex.analytics.datetime;

import com.valronex.common.Log;
import com.valronex.common.util.DateUtil;

import org.json.JSONObject;

public class DateTimeInfo {
    public String date;
    public String time;
    protected final String dateKey = "date";
    protected final String timeKey = "time";

    public DateTimeInfo() {
        // Expected format: "<date> <time>"
        String datetime = DateUtil.getDateTime();
        // Splitting on a space takes the first two pieces, so "a b" gives "a" and "b"; a string
        // with no space makes index 1 throw.
        date = datetime.split(" ")[0];
        time = datetime.split(" ")[1];
    }

    public boolean isInitialized() {
        boolean value = true;
        if (date == null || time == null) {
            value = false;
            Log.warn("bjtizv", "Date or Time is not initialized");
        }
        return value;
    }

    public void toJson(JSONObject container) throws Exception {
        container.put(dateKey, date);
        container.put(timeKey, time);
    }

    /**
     * Reads the same keys that toJson writes.
     */
    public void fromJson(JSONObject container) throws Exception {
        date = container.getString(dateKey);
        time = container.getString(timeKey);
    }
}
