// Stands in for the AMap (Gaode) 3D map SDK (not served): no map engine; the map keeps what the app sets on it.
package com.amap.api.maps;

import android.content.Context;

/** The map SDK's start: the privacy notice shown and agreed, which the SDK needs before a map is made. */
public final class MapsInitializer {

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

}
