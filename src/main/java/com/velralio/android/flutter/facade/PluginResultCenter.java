/*
 * Holds shared integer codes: two activity request codes that AccountPlugin launches with and
 * matches in onActivityResult, and two families of result codes. They are plain compile-time
 * constants, so changing a request code here changes which results AccountPlugin claims.
 */
package com.velralio.android.flutter.facade;

public class PluginResultCenter {
    /**
     * AccountPlugin.onActivityResult passes a result under this code to handleLoginResult.
     */
    public static final int REQUEST_ACCOUNT_LOGIN = 1000;//账号登录
    /**
     * AccountPlugin launches its login route with this code and sends the matching result to
     * handleLoginNewResult. It must differ from 1000, or the two constant case labels in that
     * switch would clash and not compile.
     */
    public static final int REQUEST_LOGIN_NEW = 1011;//账号登录(loginNew)

    /**
     * The five codes after it are this base plus 100 through 500, e.g. 100300 = 100000 + 300.
     */
    public final static int RESULT_CODE_BASE = 100000;
    public final static int RESULT_CODE_100100 = 100100;
    public final static int RESULT_CODE_100200 = 100200;
    public final static int RESULT_CODE_100300 = 100300;
    public final static int RESULT_CODE_100400 = 100400;
    public final static int RESULT_CODE_100500 = 100500;

    public final static int RESULT_CODE_1100 = 1100;
    public final static int RESULT_CODE_1101 = 1101;
    public final static int RESULT_CODE_1102 = 1102;
    public final static int RESULT_CODE_1200 = 1200;
    public final static int RESULT_CODE_1201 = 1201;
    public final static int RESULT_CODE_1202 = 1202;
    public final static int RESULT_CODE_1203 = 1203;
    public final static int RESULT_CODE_1204 = 1204;
    public final static int RESULT_CODE_1300 = 1300;
    public final static int RESULT_CODE_1400 = 1400;
    public final static int RESULT_CODE_1500 = 1500;
    public final static int RESULT_CODE_1600 = 1600;
    public final static int RESULT_CODE_1700 = 1700;
    public final static int RESULT_CODE_1900 = 1900;
    public final static int RESULT_CODE_2000 = 2000;
    public final static int RESULT_CODE_2342 = 2342;
    public final static int RESULT_CODE_2343 = 2343;
    public final static int RESULT_CODE_2352 = 2352;
    public final static int RESULT_CODE_2353 = 2353;
    public final static int RESULT_CODE_2344 = 2344;
    public final static int RESULT_CODE_2345 = 2345;
    public final static int RESULT_CODE_2354 = 2354;
    public final static int RESULT_CODE_2355 = 2355;
}
