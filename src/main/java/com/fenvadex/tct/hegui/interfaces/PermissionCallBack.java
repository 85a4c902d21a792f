/*
 * Base for permission request callbacks: subclasses must implement onPermissionResult, which
 * receives the raw request code, permissions and grant results. They may override the two listener
 * callbacks, which do nothing here.
 */
package com.fenvadex.tct.hegui.interfaces;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 动态权限申请回调
 */
public abstract class PermissionCallBack implements IPermissionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public void onPermissionGranted(int requestCode, List<String> grantedPermission, int screenOrientation) {

    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermission, List<Integer> grantResult) {

    }
}
