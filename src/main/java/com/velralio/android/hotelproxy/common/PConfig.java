/*
 * Fixed app settings plus checks of which build is running, worked out from the package name.
 * getHotelType compares that name with four HotelType values. getTongChengFlag turns two of those
 * matches into 1, and the two other public flags return the same value.
 */
package com.velralio.android.hotelproxy.common;

import android.text.TextUtils;

/**
 * 公共固定属性
 *
 */
public final class PConfig {
    public final static String APP_NAME = "HotelApp";

    public final static int PLATFORM_ID = 3;

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Built when the class loads from APP_NAME, giving "/HotelApp".
     */
    public static final String APP_PATH = "/" + PConfig.APP_NAME;

    public static String baseUrl = "http://api.hotel.example/";

    // 手机应用类型
    public final static String APP_CODE = "tcandroid";

    public static boolean debugMode = false;

    /**
     * 获取当前软件包名称
     */
    public static String getPackageName2() {
        // Needs HotelGlobalsInit to hold the app context before the first call.
        return HotelGlobalsInit.getAppContext().getApplicationContext().getPackageName();
    }

    // 判断当前的应用程序
    public static int getHotelType() {
        // Returns 0 for an empty package name and -1 for a name that matches none of the four
        // values. Otherwise it returns the key of the matching entry.
        String packageName = getPackageName2();
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        if (packageName.equals(HotelType.TongCheng.getValue())) {
            return HotelType.TongCheng.getKey();
        } else if (packageName.equals(HotelType.ELONGHOTEL.getValue())) {
            return HotelType.ELONGHOTEL.getKey();
        } else if (packageName.equals(HotelType.ELONGTRAVEL.getValue())) {
            return HotelType.ELONGTRAVEL.getKey();
        } else if (packageName.equals(HotelType.TongCheng_Google.getValue())) {
            return HotelType.TongCheng_Google.getKey();
        } else {
            return -1;
        }
    }

    public static int getTongChengFlag() {
        // getHotelType may run twice, reading the package name each time. The result is 1 when
        // either of the two entries matches, else 0.
        return (getHotelType() == HotelType.TongCheng.getKey()
                || getHotelType() == HotelType.TongCheng_Google.getKey()) ? 1 : 0;
    }

    /**
     * The app's flavour as the hotel pages tell the apps apart: 1 for the TongCheng apps, else 0.
     */
    public static int getAppFlavor() {
        return getTongChengFlag();
    }

    /**
     * The app's flag for the request signing brand: 1 for the TongCheng apps, else 0.
     */
    public static int getAppFlag() {
        return getTongChengFlag();
    }

}
