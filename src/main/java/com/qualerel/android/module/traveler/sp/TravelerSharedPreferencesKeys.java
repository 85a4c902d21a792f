/*
 * Key strings for stored traveler flags; stored values are found by these exact strings, so
 * changing a string orphans anything already saved under it.
 */
package com.qualerel.android.module.traveler.sp;

public class TravelerSharedPreferencesKeys {
    public static final String encryptSensitive = "encypt_sensitive";
    public static final String isShowedScanPop = "is_showed_scan_pop";
    public static final String isHideBindPersonal = "is_hide_bind_personal";
}
