/*
 * Routes runtime-permission requests and results between callers, HeGuiService and
 * PermissionListener callbacks. Activity requests go to
 * HeGuiService.requestPermissionsUseSettingSilently or requestPermissionsUseSetting. Each call
 * passes an anonymous PermissionCallBack that hands the service's reply to dispatchResult.
 * dispatchResult rewrites result code -7 to DENIED_FOREVER and passes the arrays on to the
 * caller's listener. Fragment requests go through dispatchRequest with a flag that is false for
 * the plain entry points and true for the WithFlag ones. getPermissionStates reports each
 * permission's state without issuing a request, and onRequestPermissionsResult forwards system
 * results back to HeGuiService.
 */
package com.qualerel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.utils.permissions.ElongPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.PermissionCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionsDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 保存每一次权限请求的结果集
     */
    private HashMap<Integer, PermissionEntity> requestEntities = new HashMap<>();

    private void dispatchRequest(Object target, String[] permissions, int requestCode, PermissionListener permissionListener, boolean showDialog, boolean flag) {
    }

    /**
     * Used by getPermissionStates to mark every permission DENIED; the array has one entry per
     * permission, so empty input gives an empty array.
     */
    private int[] buildDeniedResults(String[] permissions) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = PermissionConfig.DENIED;
        }
        return results;
    }

    private int[] buildGrantedResults(String[] permissions) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = PermissionConfig.GRANTED;
        }
        return results;
    }

    private void doRequestPermissions(Fragment fragment, Activity activity, String[] permissions, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, activity, permissions, new Integer(requestCode)}, this, changeQuickRedirect, false, 34916, new Class[]{Fragment.class, Activity.class, String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else if (fragment != null && Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    private void dispatchPermissionsWithVarargs(Fragment fragment, Activity activity, PermissionListener permissionListener, int requestCode, boolean showDialog, boolean flag, String... permissions) {
    }

    private int[] getPermissionResults(Context context, String[] permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permissions}, this, changeQuickRedirect, false, 34920, new Class[]{Context.class, String[].class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] results = new int[permissions.length];
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        for (int i = 0; i < permissions.length; i++) {
            results[i] = packageManager.checkPermission(permissions[i], packageName);
        }
        return results;
    }

    private boolean hasPermissions(Object target, String[] permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target, permissions}, this, changeQuickRedirect, false, 34911, new Class[]{Object.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (target instanceof Activity) {
            return ElongPermissions.hasPermissions((Activity) target, permissions);
        }
        if (target instanceof Fragment) {
            return ElongPermissions.hasPermissions(((Fragment) target).getActivity(), permissions);
        }
        return false;
    }

    private void notifyActivityRationale(final Activity activity, String[] permissions, int requestCode, final PermissionListener permissionListener, boolean showDialog, boolean flag) {
    }

    private void notifyFragmentPermissions(final Fragment fragment, final String[] permissions, final int requestCode, final PermissionListener permissionListener, final boolean showDialog, final boolean flag) {
    }

    private void notifyFragmentRationale(Fragment fragment, String[] permissions, int requestCode, final PermissionListener permissionListener, boolean showDialog, boolean flag) {
    }

    /**
     * Returns one state per permission, in input order, or null rather than an empty array when
     * the input is null or empty.
     */
    public int[] getPermissionStates(Activity activity, String[] permissions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, permissions}, this, changeQuickRedirect, false, 34919, new Class[]{Activity.class, String[].class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (permissions == null || permissions.length < 1) {
            return null;
        }
        int[] results = new int[permissions.length];
        // When BaseAppInfoUtil.isDeviceAvailable() returns true, the real grant state is never
        // checked and every entry comes back DENIED.
        if (!BaseAppInfoUtil.isDeviceAvailable()) {
            // For example, with one granted permission and one ungranted permission for which a
            // rationale would be shown, the result is GRANTED then DENIED.
            for (int i = 0; i < permissions.length; i++) {
                // The platform result is compared against PermissionConfig.GRANTED, so that
                // constant must match the platform's granted value for this branch to be taken.
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PermissionConfig.GRANTED) {
                    results[i] = PermissionConfig.GRANTED;
                } else {
                    // DENIED_FOREVER needs both conditions: no rationale would be shown, and
                    // the state stored for the permission is DENIED_FOREVER. Either condition alone
                    // gives DENIED.
                    boolean noRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]) ^ true;
                    // The saved state comes from PermissionUtils rather than from the platform, so
                    // DENIED_FOREVER can appear here only after something has stored it there.
                    int state = PermissionUtils.getSavedPermissionState(activity, permissions[i]);
                    if (noRationale && state == PermissionConfig.DENIED_FOREVER) {
                        results[i] = PermissionConfig.DENIED_FOREVER;
                    } else {
                        results[i] = PermissionConfig.DENIED;
                    }
                }
            }
        } else {
            results = buildDeniedResults(permissions);
        }
        return results;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 34918, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // System results for any request code are handed to HeGuiService unchanged; this method
        // itself calls no listener.
        HeGuiService.handlePermissionResult(requestCode, permissions, grantResults);
    }

    public void dispatchResult(final Activity activity, final int requestCode, final String[] permissions, int[] grantResults, final PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults, permissionListener}, this, changeQuickRedirect, false, 34917, new Class[]{Activity.class, Integer.TYPE, String[].class, int[].class, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList grantedList = new ArrayList();
        ArrayList deniedList = new ArrayList();
        ArrayList neverAskList = new ArrayList();
        // Null or empty permissions return before the listener is reached, so the caller gets no
        // callback at all.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Walks grantResults, matching each entry by index to the permission at the same position;
        // -7 entries are overwritten in the caller's own array. For example, results 0, -7, -1
        // leave the first permission granted, rewrite the second to DENIED_FOREVER and sort the
        // third as denied.
        for (int i = 0; i < grantResults.length; i++) {
            // 0 is the platform's granted code; any code other than 0 and -7 is sorted as denied.
            if (grantResults[i] == 0) {
                if (i < permissions.length) {
                    grantedList.add(permissions[i]);
                }
            } else if (grantResults[i] == -7) {
                // -7 is reported to the listener as denied forever
                grantResults[i] = PermissionConfig.DENIED_FOREVER;
                neverAskList.add(permissions[i]);
            } else {
                deniedList.add(permissions[i]);
            }
        }
        // The listener receives the service's arrays directly, with -7 already replaced; it must
        // not be null once permissions is non-empty.
        permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void requestActivityPermissions(Activity activity, String[] permissions, int requestCode, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), permissionListener}, this, changeQuickRedirect, false, 34909, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Public entry point that runs the Internal variant with showDialog set to true.
        requestActivityPermissionsInternal(activity, permissions, requestCode, permissionListener, true);
    }

    public void requestActivityPermissionsInternal(final Activity activity, String[] permissions, int requestCode, final PermissionListener permissionListener, boolean showDialog) {
        // showDialog reaches the patch hook boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), permissionListener, new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34910, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // requestPermissionsForActivityInternal makes the same call with the same arguments and
        // callback, except that it uses requestPermissionsUseSetting instead of this silent
        // variant.
        HeGuiService.requestPermissionsUseSettingSilently(activity, requestCode, "", false, new PermissionCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionResult(int resultCode, String[] resultPermissions, int[] results) {
                if (PatchProxy.proxy(new Object[]{new Integer(resultCode), resultPermissions, results}, this, changeQuickRedirect, false, 34922, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // dispatchResult gets the code and arrays that the service reports, not the ones
                // passed in here, together with the captured activity and listener.
                PermissionsDispatcher.this.dispatchResult(activity, resultCode, resultPermissions, results, permissionListener);
            }
        }, permissions);
    }

    public void requestPermissionsForActivity(Activity activity, String[] permissions, int requestCode, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), permissionListener}, this, changeQuickRedirect, false, 34907, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Public entry point that runs the Internal variant with showDialog set to true.
        requestPermissionsForActivityInternal(activity, permissions, requestCode, permissionListener, true);
    }

    public void requestPermissionsForActivityInternal(final Activity activity, String[] permissions, int requestCode, final PermissionListener permissionListener, boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode), permissionListener, new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34908, new Class[]{Activity.class, String[].class, Integer.TYPE, PermissionListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HeGuiService.requestPermissionsUseSetting(activity, requestCode, "", false, new PermissionCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionResult(int resultCode, String[] resultPermissions, int[] results) {
                if (PatchProxy.proxy(new Object[]{new Integer(resultCode), resultPermissions, results}, this, changeQuickRedirect, false, 34921, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same forwarding as the silent variant: the service's code and arrays, plus the
                // captured activity and listener.
                PermissionsDispatcher.this.dispatchResult(activity, resultCode, resultPermissions, results, permissionListener);
            }
        }, permissions);
    }

    public void requestFragmentPermissions(Fragment fragment, String[] permissions, int requestCode, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{fragment, permissions, new Integer(requestCode), permissionListener}, this, changeQuickRedirect, false, 34912, new Class[]{Fragment.class, String[].class, Integer.TYPE, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Public entry point that runs the Internal variant with showDialog set to true.
        requestFragmentPermissionsInternal(fragment, permissions, requestCode, permissionListener, true);
    }

    public void requestFragmentPermissionsInternal(final Fragment fragment, String[] permissions, int requestCode, final PermissionListener permissionListener, boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{fragment, permissions, new Integer(requestCode), permissionListener, new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34913, new Class[]{Fragment.class, String[].class, Integer.TYPE, PermissionListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes flag false; requestFragmentPermissionsInternalWithFlag passes true, and that is
        // the only difference between the two.
        dispatchRequest(fragment, permissions, requestCode, permissionListener, showDialog, false);
    }

    public void requestFragmentPermissionsWithFlag(Fragment fragment, String[] permissions, int requestCode, PermissionListener permissionListener) {
        if (PatchProxy.proxy(new Object[]{fragment, permissions, new Integer(requestCode), permissionListener}, this, changeQuickRedirect, false, 34914, new Class[]{Fragment.class, String[].class, Integer.TYPE, PermissionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Public entry point that runs the WithFlag Internal variant with showDialog set to true.
        requestFragmentPermissionsInternalWithFlag(fragment, permissions, requestCode, permissionListener, true);
    }

    public void requestFragmentPermissionsInternalWithFlag(Fragment fragment, String[] permissions, int requestCode, PermissionListener permissionListener, boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{fragment, permissions, new Integer(requestCode), permissionListener, new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34915, new Class[]{Fragment.class, String[].class, Integer.TYPE, PermissionListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing flag true is what sets this path apart from requestFragmentPermissionsInternal.
        dispatchRequest(fragment, permissions, requestCode, permissionListener, showDialog, true);
    }
}
