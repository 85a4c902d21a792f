/*
 * Keeps the current push type and token, plus a map holding one token per type, both in memory and
 * in shared preferences. A lazily created singleton serves the shared instance. Its constructor
 * restores the map from JSON, picks the token for the saved type and publishes it to MemoryCache.
 * setPushInfo updates the map, type and token together, mirrors the token into MemoryCache and
 * CacheCenter, persists everything and triggers a start-app tracking call. The notification
 * permission is read fresh on each query and reported as "1" or "0" for tracking categories.
 */
package com.qualerel.android.module.push;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.velralio.base.cache.CacheCenter;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.homepage.utils.StartAppEventUtil;
import com.qualerel.android.module.push.sp.PushSharedPrefsHelper;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.HashMap;

/**
 * 信鸽推送信息管理类
 *
 */

public class PushInfoControl {

    /**
     * This is the extra key under which TCNotificationBar stores a PushJson and getPushUrl reads
     * it back.
     */
    public static final String KEY_PUSH_JSON = "xgPushJson";//Activity跳转key

    private SharedPreferencesHelper sharedPreUtils;//存取push信鸽sharedPreferences

    private String pushToken;//保存信鸽推送唯一标识

    /**
     * The map is keyed by type code, so switching to another type keeps the tokens stored for
     * earlier types.
     */
    private HashMap<String, String> mapPushToken = new HashMap<>();

    private String pushType;

    /**
     * INSTANCE is built the first time getInstance runs, and the JVM initialises the holder class
     * only once.
     */
    public static class SingletonHolder {
        private static final PushInfoControl INSTANCE = new PushInfoControl();

        private SingletonHolder() {
        }
    }

    public static PushInfoControl getInstance() {
        return PushInfoControl.SingletonHolder.INSTANCE;
    }

    public PushInfoControl() {
        sharedPreUtils = PushSharedPrefsHelper.getSpHelper();
        pushType = sharedPreUtils.getString("pushType", "");
        String mapPushTokenStr = sharedPreUtils.getString("mapPushToken", "");
        try {
            if (!TextUtils.isEmpty(mapPushTokenStr)) {
                // A parse failure is caught and leaves the empty map in place.
                mapPushToken = JsonHelper.getInstance().fromJson(mapPushTokenStr, HashMap.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This guard keeps later get and put calls away from a null map if fromJson returns null.
        if (mapPushToken == null) {
            mapPushToken = new HashMap<>();
        }
        if (!TextUtils.isEmpty(pushType)) {
            // Only the saved type's token is used. With type "8" and map {"8":"abc","5":"xyz"},
            // the token is "abc".
            pushToken = mapPushToken.get(pushType);
        }
        if (!TextUtils.isEmpty(pushToken)) {
            MemoryCache.Instance.pushInfo = pushToken;
        }
        LogCat.debug("wrn push", "isNotificationEnabled:" + isNotificationEnabled() + " pushType:" + pushType + " pushToken:" + pushToken + " mapPushTokenStr:" + mapPushTokenStr);
    }


    /**
     * Type and map are written together and committed by one apply call.
     */
    private void savePushInfo() {
        sharedPreUtils.putString("pushType", pushType);
        // The whole map is rewritten each time, not just the changed entry.
        String mapPushTokenStr = JsonHelper.getInstance().toJson(mapPushToken);
        sharedPreUtils.putString("mapPushToken", mapPushTokenStr);
        sharedPreUtils.apply();
    }

    public String getIsActivePush() {
        // The value is evaluated at call time and becomes the suffix of the "push_" tracking
        // categories.
        return isNotificationEnabled() ? "1" : "0";
    }

    /**
     * 获取信鸽推送唯一标识
     *
     * @return
     */
    public String getPushToken() {
        // Never returns null, so callers can concatenate the result directly.
        return TextUtils.isEmpty(pushToken) ? "" : pushToken;
    }

    /**
     * 获取推送平台
     *
     * @return
     */
    public String getPushType() {
        return TextUtils.isEmpty(pushType) ? "" : pushType;
    }

    /**
     * 推送是否可用
     * true:被允许 false:被拒绝
     *
     * @return
     */
    public boolean isNotificationEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(TongChengApplication.getApplication());
        return manager.areNotificationsEnabled();
    }

    /**
     * 保存推送信息
     *
     * @param pushToken
     */
    public void setPushInfo(String pushType, String pushToken) {
        // Both values must be non-empty. An empty type from an unknown channel is dropped here,
        // and the previous type and token stay.
        if (!(TextUtils.isEmpty(pushToken)) && !TextUtils.isEmpty(pushType)) {

            mapPushToken.put(pushType, pushToken);
            this.pushType = pushType;
            this.pushToken = pushToken;

            MemoryCache.Instance.pushInfo = pushToken;
            CacheCenter.setPushInfo(pushToken);
            savePushInfo();
            LogCat.debug("wrn push", "pushType:" + pushType + " pushToken:" + pushToken);
            StartAppEventUtil.trackStartAppDelayed(TongChengApplication.getApplication(), 0, true, false);
        }
    }
}
