/*
 * Signs the user out in one call: clears the stored login info, logs out of the messaging and push
 * helpers, and signs the analytics profile off.
 */
package com.solberix.main.utils;

import com.solberix.common.CommonAppConfig;
import com.solberix.jpush.utils.ImMessageUtil;
import com.solberix.jpush.utils.ImPushUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginUtil {

    public static void logout(){
        CommonAppConfig.getInstance().clearLoginInfo();
        ImMessageUtil.getInstance().logoutEMClient();
        ImPushUtil.getInstance().logout();
        MobclickAgent.onProfileSignOff();
    }
}
