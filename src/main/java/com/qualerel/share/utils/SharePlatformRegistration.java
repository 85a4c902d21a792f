/*
 * Callback contract that supplies, per share platform, a map of developer settings for ShareSDK,
 * plus the ShareSDK app key and secret and a dialog-settings bundle; SharePlatformRegistryKit
 * keeps one instance and calls these methods.
 */
package com.qualerel.share.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

public interface SharePlatformRegistration {

    HashMap<String, Object> wechatRegistrationInfo(Context context);

    HashMap<String, Object> wechatMomentsRegistrationInfo(Context context);

    HashMap<String, Object> wechatFavoriteRegistrationInfo(Context context);

    HashMap<String, Object> sinaRegistrationInfo(Context context);

    HashMap<String, Object> qqRegistrationInfo(Context context);

    HashMap<String, Object> qzoneRegistrationInfo(Context context);

    HashMap<String, Object> shortMessageRegistrationInfo(Context context);

    String shareSDKAppKey();

    String shareSDKAppSecret();

    Bundle getDialogSet();
}
