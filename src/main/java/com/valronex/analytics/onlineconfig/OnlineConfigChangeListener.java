/*
 * Callback that receives an updated run state and stop interval when the online configuration
 * changes.
 */
package com.valronex.analytics.onlineconfig;

public interface OnlineConfigChangeListener {
    void onConfigChanged(int runState, long stopInterval);
}
