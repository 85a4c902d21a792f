package com.qualerel.android.config.intercepts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 权限拦截器，name = permission. The value names the Android permission that the target needs (e.g.
 * android.permission.CAMERA). Granted: the route goes on. Not yet granted and opened from a page: the
 * page asks for it and the route goes on only if it is granted. Otherwise the route is interrupted.
 */
@InterceptorDefine(name = "permission")
public class PermissionInterceptor extends Interceptor {

    private static final int REQUEST_CODE = 0x7e11;

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        String permission = value();
        Context context = invoker.getContext();
        if (TextUtils.isEmpty(permission)
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return STATUS_INTERCEPTOR_PASS;
        }
        if (!(context instanceof BaseActivity)) {
            return STATUS_INTERCEPTOR_INTERRUPT;
        }
        BaseActivity activity = (BaseActivity) context;
        activity.requestPermissions(activity, new String[]{permission}, REQUEST_CODE, new PermissionListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PermissionConfig.GRANTED) {
                    next();
                } else {
                    interrupt();
                }
            }
        });
        return STATUS_INTERCEPTOR_BLOCK;
    }
}
