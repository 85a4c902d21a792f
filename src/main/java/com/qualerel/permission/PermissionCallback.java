/*
 * Sorts the result arrays of one permission request into granted, denied and denied-forever lists.
 * It then calls one empty hook for each non-empty list, in that order, so subclasses override only
 * the hooks they need.
 */
package com.qualerel.permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PermissionCallback implements PermissionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PatchProxy reports the call as supported, the sorting below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 34870, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<String> grantedList = new ArrayList();
        ArrayList<String> deniedList = new ArrayList();
        ArrayList<String> deniedForeverList = new ArrayList();
        // Assumes grantResults has at least as many entries as permissions; a code that matches
        // none of the three constants leaves that permission out of every list.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PermissionConfig.GRANTED) {
                grantedList.add(permissions[i]);
            } else if (grantResults[i] == PermissionConfig.DENIED) {
                deniedList.add(permissions[i]);
            } else if (grantResults[i] == PermissionConfig.DENIED_FOREVER) {
                // Denied-forever permissions are also added to the denied list, so
                // onPermissionDenied receives them before onPermissionDeniedForever does.
                deniedList.add(permissions[i]);
                deniedForeverList.add(permissions[i]);
            }
        }
        if (grantedList.size() > 0) {
            onPermissionGranted(requestCode, grantedList);
        }
        if (deniedList.size() > 0) {
            onPermissionDenied(requestCode, deniedList);
        }
        if (deniedForeverList.size() > 0) {
            onPermissionDeniedForever(requestCode, deniedForeverList);
        }
    }

    public void onPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
    }

    public void onPermissionDenied(int requestCode, ArrayList<String> deniedPermissions) {
    }

    public void onPermissionDeniedForever(int requestCode, ArrayList<String> deniedForeverPermissions) {
    }
}
