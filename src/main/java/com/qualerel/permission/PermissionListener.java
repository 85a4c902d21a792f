package com.qualerel.permission;

/**
 * Receives the outcome of a permission request, one state from PermissionConfig per permission.
 */
public interface PermissionListener {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
