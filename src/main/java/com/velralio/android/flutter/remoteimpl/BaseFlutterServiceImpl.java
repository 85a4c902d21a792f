/*
 * Implements IBaseFlutterService by building Flutter UI for a route string. The result is either a
 * framework FlutterAndroidFragment that carries the route in its arguments, or a View produced by
 * Flutter.createFlutterView. Both methods defer to a patch first when PatchProxy reports one for
 * the call.
 */
package com.velralio.android.flutter.remoteimpl;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.velralio.android.flutter.facade.Flutter;
import com.velralio.android.flutter.facade.FlutterAndroidFragment;
import com.velralio.lib.common.support.service.flutter.IBaseFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseFlutterServiceImpl implements IBaseFlutterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Fragment getFlutterFragment(String route) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 940, new Class[]{String.class}, Fragment.class);
        if (iPatchInfo.isSupported) {
            return (Fragment) iPatchInfo.result;
        }
        // A new fragment is created on every call. The route travels under the "route" argument
        // key, so whatever reads it must use that same key. A null route is stored as given.
        Fragment fragment = new FlutterAndroidFragment();
        Bundle bundle = new Bundle();
        bundle.putString("route", route);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getFlutterView(@NonNull Activity activity, @NonNull Lifecycle lifecycle, String route) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{activity, lifecycle, route}, this, changeQuickRedirect, false, 941, new Class[]{Activity.class, Lifecycle.class, String.class}, View.class);
        if (iPatchInfo.isSupported) {
            return (View) iPatchInfo.result;
        }
        // The activity and lifecycle are passed through unchanged, and building the view is left
        // entirely to Flutter.createFlutterView.
        return Flutter.createFlutterView(activity, lifecycle, route);
    }
}
