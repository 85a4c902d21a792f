/*
 * Declares how the file chooser asks its host for runtime permissions; results come back through a
 * PermissionCallback.
 */
package com.qualerel.webviewhelper;

import com.qualerel.permission.PermissionCallback;

public interface PermissionRequester {
	public void requestPermissions(String permissions[], int requestCode, PermissionCallback callback);
	public void requestPermissionsByClick(String permissions[], int requestCode, PermissionCallback callback);
}
