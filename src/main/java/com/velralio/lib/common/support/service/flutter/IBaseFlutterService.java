/*
 * Contract for getting Flutter content for a route, either as a View bound to an Activity and its
 * Lifecycle, or as a platform Fragment.
 */
package com.velralio.lib.common.support.service.flutter;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public interface IBaseFlutterService {

    View getFlutterView(@NonNull Activity activity, @NonNull Lifecycle lifecycle, String route);

    /**
     * 提供一个flutter Fragment
     * @param route 路由地址
     */
    Fragment getFlutterFragment(String route);

}
