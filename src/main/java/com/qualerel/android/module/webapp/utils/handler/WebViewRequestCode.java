/*
 * Collects the int request codes passed to startActivityForResult when web screens launch other
 * screens. Each constant is named after its own value, so a result can be matched back to its
 * launch in onActivityResult.
 */
package com.qualerel.android.module.webapp.utils.handler;

/**
 * 界面跳转 RequestCode
 */
public class WebViewRequestCode {
    /**
     * Every code here must stay unique within the class, or two launches could not be told apart
     * when their results return.
     */
    public static final int REQUEST_CODE_1243 = 1243;
    public static final int REQUEST_CODE_1244 = 1244;
    public static final int REQUEST_CODE_1245 = 1245;
    public static final int REQUEST_CODE_1246 = 1246;
    public static final int REQUEST_CODE_1247 = 1247;
    public static final int REQUEST_CODE_1248 = 1248;
    public static final int REQUEST_CODE_1249 = 1249;
    public static final int REQUEST_CODE_1250 = 1250;
    public static final int REQUEST_CODE_1251 = 1251;
    public static final int REQUEST_CODE_1252 = 1252;
    public static final int REQUEST_CODE_1300 = 1300;

    public static final int REQUEST_CODE_1500 = 1500;

    public static final int REQUEST_CODE_1234 = 1234;
    public static final int REQUEST_CODE_1235 = 1235;
    public static final int REQUEST_CODE_1236 = 1236;
    public static final int REQUEST_CODE_1237 = 1237;
    public static final int REQUEST_CODE_1238 = 1238;
    public static final int REQUEST_CODE_1239 = 1239;
    /** 未指定请求码时打开H5页面使用的默认请求码 */
    public static final int REQUEST_CODE_1240 = 1240;
    public static final int REQUEST_CODE_1241 = 1241;
    public static final int REQUEST_CODE_1001 = 1001;
}
