/*
 * Declares the callbacks a page-speed tracker receives as a page moves from its launch intent
 * through init, view creation, load and render to stop, plus the app going to the background. Load
 * start and load end carry a page name and a time value, and view creation takes either a layout
 * id with a context or an existing view.
 */
package com.velralio.android.hotelcontainer.apm.launchpage.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface IAutoPageSpeed {
    View createPageView(Context context, int layoutId);

    View createPageView(View view);

    void onApplicationBackground(Activity activity);

    void onPageInitEnd(Activity activity);

    void onPageInitStart(Activity activity);

    void onPageLaunchStart(Intent intent);

    void onPageLoadEnd(Context context, String pageName, String extra, long time, boolean firstFlag, boolean secondFlag);

    void onPageLoadStart(Context context, String pageName, long time);

    void onPageRenderEnd(Context context);

    void onPageRenderStart(Context context);

    void onPageStop(Activity activity);
}
