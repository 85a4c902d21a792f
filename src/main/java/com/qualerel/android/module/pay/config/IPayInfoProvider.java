/*
 * Defines the host-side services that the pay module calls through PayProvider: application and
 * location data, member identity, login state, encryption, a per-project key/value cache,
 * navigation jumps, image loading, third-party app ids and app bar handling.
 */
package com.qualerel.android.module.pay.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.qualerel.android.component.activity.BaseActionBarActivity;

public interface IPayInfoProvider {

    Application getApplication();

    double getLongitude();

    double getLatitude();

    String getProvince();

    String getCity();

    String getMemberId();

    String getMemberIdNew();

    /**
     * Returns the encrypted bytes of content; the algorithm is up to the implementation.
     */
    byte[] encrypt(String content);

    boolean isLogin();

    /**
     * Read side of a cache keyed by project name plus key; pairs with setWebappCache.
     */
    String getWebappCache(String projectName, String key);

    void setWebappCache(String projectName, String key, String value);

    void jumpOrderCenter();

    /**
     * 初始化图片加载引擎
     */
    void imageLoadInit();

    void thirdPayMonitor(Context context);

    void chainInit();

    void webViewJump(BaseActionBarActivity activity, String url, int requestCode);

    String projectTagToCategory(String projectTag);

    void changeAuthStatus(String string);

    void jumpAuthSuccess(Bundle data);

    void parseUrl(Activity activity, String url);

    void addTraceRecode(String pageName, Context context);

    String getPackageName(Context context);

    /**
     * Returns an array of strings supplied by the host; what they denote is defined by its
     * callers.
     */
    String[] getHidePay();

    String getWxAppId();

    String getQQAppId();

    void handleBar(Activity activity, AppBarLayout appBar);

    void loadImage(String path, ImageView imageView);
}
