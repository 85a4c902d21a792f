/*
 * Supplies the single IPermissionService, looked up in ServiceCenter by a fixed key and kept in
 * static volatile fields. A Robust patch on getPermissionService can return first. A found service
 * is cached and reused. If the lookup fails, an error is logged and a stub is returned that
 * reports every permission as missing, never shows a dialog and never calls back.
 */
package com.velralio.base.service;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.velralio.base.interfaces.IActions;
import com.velralio.base.interfaces.IPermissionService;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionService {
    private static volatile IPermissionService instance;
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private PermissionService() {

    }

    public static IPermissionService getPermissionService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5180, new Class[0],
                IPermissionService.class);
        if (result.isSupported) {
            return (IPermissionService) result.result;
        }
        // There is no lock here, and a false serviceFound sends each call back to ServiceCenter,
        // so a later-registered service replaces the stub.
        if (!serviceFound || instance == null) {
            instance = (IPermissionService) ServiceCenter.getService("Android_Lib_Permission");
            if (instance != null) {
                serviceFound = true;
            }else{
                serviceFound = false;
                LogUtil.e("====================== error : can not find PermissionService, please check it  ===================");
                //  用假的service，保证不会崩溃
                instance = new IPermissionService() {
                    // hasPermissions answers false for any permission list, even an empty one, so
                    // features gated on it stay off under the stub.
                    @Override
                    public boolean hasPermissions(Context context, String... perms) {
                        return false;
                    }

                    // The request methods neither prompt the user nor produce results, so no
                    // result callback follows a request made through the stub.
                    @Override
                    public void requestPermissions(Activity host, String rationale, int requestCode, boolean isShowTip, String... perms) {

                    }

                    @Override
                    public void requestPermissionsByClick(Activity host, String rationale, int requestCode, String... perms) {

                    }

                    // agreePrivacyPolicy records nothing, so the agreement is not remembered.
                    @Override
                    public void agreePrivacyPolicy(Activity host) {

                    }

                    // The stub discards the request code, permission names and grant results it is
                    // handed.
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                int[] grantResults, Object... object) {



                    }

                    // The Fragment-hosted request variants behave like the Activity ones: nothing
                    // is shown or requested.
                    @Override
                    public void requestPermissions(Fragment host, String rationale,
                                                   int requestCode, String... perms) {

                    }

                    // Returning false means callers never see the stub ask for the first
                    // permission dialog.
                    @Override
                    public boolean isShowFirstPermissionDialog(Activity activity, String[] perms) {
                        return false;
                    }

                    @Override
                    public void requestPermissionsByClick(Fragment host, String rationale, int requestCode, String... perms) {

                    }

                    // −1 equals Android's PackageManager.PERMISSION_DENIED, so a comparison
                    // against PERMISSION_GRANTED (0) fails for every permission.
                    @Override
                    public int checkSelfPermission(Context context, String permission) {
                        // Returns -1 (denied) without asking the system.
                        return -1;
                    }

                    // No dialog is shown, and the given IActions is never invoked.
                    @Override
                    public void showPrivacyPolicyDialog(FragmentManager fragmentMgr, IActions iActions) {

                    }
                };

            }
        }

        return instance;

    }
}
