/*
 * Receives a runtime permission request's result by request code: the granted permissions, or the
 * denied ones with grant results.
 */
package com.fenvadex.tct.hegui.interfaces;

import java.util.List;

/**
 * 动态权限申请结果
 */
public interface IPermissionListener {

    void onPermissionGranted(int requestCode, List<String> grantedPermission, int screenOrientation);

    void onPermissionDenied(int requestCode, List<String> deniedPermission, List<Integer> grantResult);
}
