/*
 * Supplies the share SDK with its app key and secret, plus one settings map per share channel, as
 * a SharePlatformRegistration. Credentials are stored Base64-encoded and decoded on each call.
 * Each channel method builds a new HashMap holding only String values. Id and SortId give the
 * seven channels distinct matching numbers from 1 to 7, and no two methods reuse a number.
 */
package com.qualerel.android.initializer.app.share;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.share.utils.SharePlatformRegistration;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.HashMap;

public class TongChengSharePlatformRegistration implements SharePlatformRegistration {

    @Override
    public String shareSDKAppKey() {
        // Decoded again on every call; nothing is cached.
        return Base64.decodeToString("MTcwNWZiZjgwMTUw");
    }

    @Override
    public String shareSDKAppSecret() {
        return Base64.decodeToString("MDM2MDNhZjBhNWZiYTIwOTgzMzU0NzhkYjhjNDNiZGQ=");
    }

    @Override
    public HashMap<String, Object> wechatRegistrationInfo(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("Id", "1");
        hashMap.put("SortId", "1");
        // The same AppId and AppSecret strings appear in all three wechat methods, so a credential
        // change must be made in each of them.
        hashMap.put("AppId", Base64.decodeToString("d3hjOWNkZDU4Y2Q3NDg0MGJi"));
        hashMap.put("AppSecret", Base64.decodeToString("ODW6DrlhESTwTgboWTOmJ8FaNNT7X8XwOCQrYomlBwW="));
        hashMap.put("BypassApproval", "false");
        hashMap.put("Enable", "true");
        hashMap.put("UiShow", "true");
        // Only this channel gets MiniprogramType, and only outside release builds. The value is
        // read from key wx_mini_program_type in the debug_sp preferences, defaulting to 0, and
        // stored as a decimal string, e.g. 2 becomes "2".
        if(!BuildConfigHelper.isReleaseBuild()){
            // 调试配置中的小程序类型
            int index = SharedPreferencesHelper.getInstance(context.getApplicationContext(),"debug_sp").getInt("wx_mini_program_type",0 );
            hashMap.put("MiniprogramType",(index + ""));
        }
        return hashMap;
    }

    @Override
    public HashMap<String, Object> wechatFavoriteRegistrationInfo(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        // Unlike the other two wechat methods, this one sets no BypassApproval or UiShow keys.
        hashMap.put("Id", "3");
        hashMap.put("SortId", "3");
        hashMap.put("AppId", Base64.decodeToString("d3hjOWNkZDU4Y2Q3NDg0MGJi"));
        hashMap.put("AppSecret", Base64.decodeToString("ODW6DrlhESTwTgboWTOmJ8FaNNT7X8XwOCQrYomlBwW="));
        hashMap.put("Enable", "true");
        return hashMap;
    }

    @Override
    public HashMap<String, Object> wechatMomentsRegistrationInfo(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("Id", "2");
        hashMap.put("SortId", "2");

        hashMap.put("AppId", Base64.decodeToString("d3hjOWNkZDU4Y2Q3NDg0MGJi"));
        hashMap.put("AppSecret", Base64.decodeToString("ODW6DrlhESTwTgboWTOmJ8FaNNT7X8XwOCQrYomlBwW="));
        hashMap.put("BypassApproval", "false");
        hashMap.put("Enable", "true");
        hashMap.put("UiShow", "true");
        return hashMap;
    }

    @Override
    public HashMap<String, Object> qqRegistrationInfo(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("Id", "5");
        hashMap.put("SortId", "5");
        // Shares its AppId and AppKey strings with qzoneRegistrationInfo, and both set
        // ShareByAppClient to true.
        hashMap.put("AppId", Base64.decodeToString("MTAwNTUwMTMw"));
        hashMap.put("AppKey", Base64.decodeToString("NTSpDSC7UwqkRVymITBvCuYaPKWuJpQhNnS3QrX7Uoa="));
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        hashMap.put("UiShow", "true");
        return hashMap;
    }

    @Override
    public HashMap<String, Object> qzoneRegistrationInfo(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("Id", "6");
        hashMap.put("SortId", "6");
        hashMap.put("AppId", Base64.decodeToString("MTAwNTUwMTMw"));
        hashMap.put("AppKey", Base64.decodeToString("NTSpDSC7UwqkRVymITBvCuYaPKWuJpQhNnS3QrX7Uoa="));
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        hashMap.put("UiShow", "true");
        return hashMap;
    }


    @Override
    public HashMap<String, Object> sinaRegistrationInfo(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("Id", "4");
        hashMap.put("SortId", "4");
        // Uses AppKey and AppSecret with no AppId, and is the only channel that sets RedirectUrl
        // and IsNewApi.
        hashMap.put("AppKey", Base64.decodeToString("OTczNDkyOTYx"));
        hashMap.put("AppSecret", Base64.decodeToString("Njj6TQMjOFWlDVToZDC5TUYzSpRpFDdrPTV7EsrpLhZ="));
        hashMap.put("RedirectUrl", "https://openapi.baidu.com/social/oauth/2.0/receiver");
        hashMap.put("ShareByAppClient", "true");
        hashMap.put("Enable", "true");
        hashMap.put("IsNewApi", "true");
        return hashMap;
    }

    @Override
    public HashMap<String, Object> shortMessageRegistrationInfo(Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();

        // Needs no credentials: only its id, sort order and Enable flag.
        hashMap.put("Id", "7");
        hashMap.put("SortId", "7");

        hashMap.put("Enable", "true");
        return hashMap;
    }

    @Override
    public Bundle getDialogSet() {
        // No custom dialog settings are provided, so this returns null rather than a Bundle.
        return null;
    }
}
