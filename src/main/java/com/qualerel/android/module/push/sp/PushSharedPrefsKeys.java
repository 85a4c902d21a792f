/*
 * Key names for entries kept in the push preferences store.
 */
package com.qualerel.android.module.push.sp;

public class PushSharedPrefsKeys {
    public static final String LAST_PUSH_TYPE = "pushType";
    public static final String MAP_PUSH_TOKEN = "mapPushToken";
}
