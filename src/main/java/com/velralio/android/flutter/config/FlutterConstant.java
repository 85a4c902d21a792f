/*
 * Shared constants for the Flutter bridge: service path segments, route-mode values, keys for
 * route and parameter extras, separators and page-type codes.
 */
package com.velralio.android.flutter.config;

/**
 * Flutter常量定义
 */
public class FlutterConstant {
    public static final String PATH_HOTEL = "hotel/";
    public static final String PATH_MYELONG = "myelong/";
    public static final String PATH_USER = "user/";
    public static final String PATH_MTOOLS = "mtools/";

    public static final String BASE_URL = "http://api.example/";


    public static final boolean ENABLED = true;

    /**
     * The route modes are separate powers of two (1, 2, 4), so they can be joined as bit flags;
     * e.g. 1|4 gives 5.
     */
    public static final int ROUTE_MODE_DEFAULT = 1;
    public static final int ROUTE_MODE_ALTERNATE = 2;
    public static final int ROUTE_MODE_FLAG = 4;

    /**
     * android req code
     */
    public static final int NO_REQUEST_CODE = -1;

    //router
    public static final String ROUTE_ARG_KEY = "route";
    /**
     * The two separators work as a pair: FlutterAndroidFragment swaps slashes for underscores in
     * its route, so "a/b" becomes "a_b".
     */
    public static final String SEPARATOR_UNDERSCORE = "_";
    public static final String SEPARATOR_SLASH = "/";
    public static final String ROUTE_EXTRA = "flutter_route";
    public static final String PARAMS_EXTRA = "flutter_params";
    public static final String REPLACE_MODE = "replace";
    /**
     * The page-type codes 0, 1 and 2 are distinct, so a single int can mark a page as none,
     * Flutter or native.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FLUTTER = 1;
    public static final int TYPE_NATIVE = 2;
    public static final String PARAM_SINGLE_INSTANCE = "flutter_params_single_instance";
    public static final String PARAM_CALLBACK_ID = "flutter_params_callback_id";
    public static final String PARAM_BACKGROUND_TRANSPARENT = "flutter_params_background_transparent";


}
