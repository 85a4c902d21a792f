/*
 * Keeps one process-wide SharePlatformRegistration in a static field and hands its settings to
 * ShareSDK on request. setRegistration has to run first: until a registration is set, the key and
 * secret getters return null and configurePlatform only logs an error.
 */
package com.qualerel.share.utils;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.qualerel.share.ShareConstants;

import java.util.HashMap;

public final class SharePlatformRegistryKit {

    private static SharePlatformRegistration registration;

    public static String getAppKey() {
        if (registration == null) {
            return null;
        }
        return registration.shareSDKAppKey();
    }

    public static String getAppSecret() {
        if (registration == null) {
            return null;
        }
        return registration.shareSDKAppSecret();
    }

    public static SharePlatformRegistration getRegistration() {
        return registration;
    }

    /**
     * Replaces any earlier registration; passing null puts the kit back into its unconfigured
     * state.
     */
    public static void setRegistration(SharePlatformRegistration registration) {
        SharePlatformRegistryKit.registration = registration;
    }

    /**
     * Picks the registration method by comparing platformName against the ShareConstants names in
     * turn; for a name matching none of them hashMap stays null, and that null is still passed to
     * ShareSDK.setPlatformDevInfo.
     */
    public static void configurePlatform(Context context, String platformName) {

        if (registration == null) {
            Log.e("share", "No registration, have you called SharePlatformRegistryKit.init() in your app?");
            return;
        }
        HashMap<String, Object> hashMap = null;
        if (ShareConstants.PLATFORM_WECHAT.equals(platformName)) {
            hashMap = registration.wechatRegistrationInfo(context);
        } else if (ShareConstants.PLATFORM_WECHAT_MOMENTS.equals(platformName)) {
            hashMap = registration.wechatMomentsRegistrationInfo(context);
        } else if (ShareConstants.PLATFORM_WECHAT_FAVORITE.equals(platformName)) {
            hashMap = registration.wechatFavoriteRegistrationInfo(context);
        } else if ("".equals(platformName)) {
            hashMap = registration.sinaRegistrationInfo(context);
        } else if (ShareConstants.PLATFORM_QQ.equals(platformName)) {
            hashMap = registration.qqRegistrationInfo(context);
        } else if (ShareConstants.PLATFORM_QQ_ZONE.equals(platformName)) {
            hashMap = registration.qzoneRegistrationInfo(context);
        } else if (ShareConstants.PLATFORM_SHORT_MESSAGE.equals(platformName)) {
            hashMap = registration.shortMessageRegistrationInfo(context);
        }
        ShareSDK.setPlatformDevInfo(platformName, hashMap);
    }
}
