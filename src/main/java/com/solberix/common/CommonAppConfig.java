/*
 * Process-wide singleton over the "config" shared preferences that stores the login session (uid,
 * token, city, agent flag) and reads the server host from resources. Login state comes solely from
 * the token being non-empty.
 */
package com.solberix.common;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class CommonAppConfig {

    private static final CommonAppConfig sInstance = new CommonAppConfig();

    public static CommonAppConfig getInstance() {
        return sInstance;
    }

    /**
     * Fetched on every call from AppContext.sInstance, so it works only after Application.onCreate
     * has run.
     */
    private SharedPreferences getSp() {
        return AppContext.sInstance.getSharedPreferences("config", 0);
    }

    public String getHost() {
        return AppContext.sInstance.getString(R.string.host);
    }

    public String getUid() {
        return getSp().getString("uid", "");
    }

    public String getToken() {
        return getSp().getString("token", "");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getCity() {
        return getSp().getString("city", "");
    }

    public boolean isAgentSwitch() {
        return getSp().getBoolean("agentSwitch", false);
    }

    public void setLoginInfo(String uid, String token, String city, boolean agentSwitch) {
        getSp().edit().putString("uid", uid).putString("token", token).putString("city", city)
                .putBoolean("agentSwitch", agentSwitch).apply();
    }

    /**
     * Clears every key in the file, not only the four login keys, so isLogin turns false
     * afterwards.
     */
    public void clearLoginInfo() {
        getSp().edit().clear().apply();
    }
}
