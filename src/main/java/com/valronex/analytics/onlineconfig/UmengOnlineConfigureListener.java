/*
 * Callback that is handed online configuration data as a JSON object.
 */
package com.valronex.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
