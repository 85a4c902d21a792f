/*
 * Adapts a platform Activity to the base permissions helper, so permission requests, rationale
 * checks, the Context and the android.app FragmentManager all come from the wrapped host. Requests
 * go through requestPermissionsCompat. On API 23 and later it uses the framework's runtime
 * request. On older versions, where no runtime prompt exists, it reports the current grant state
 * back through the Activity's result callback. Each method first lets a Robust patch redirect take
 * over and returns that result when one is installed.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Permissions helper for {@link Activity}.
 */
public class ActivityPermissionHelper extends BaseFrameworkPermissionsHelper<Activity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, 7049,
                new Class[]{int.class, String[].class}, void.class).isSupported) {
            return;
        }
        // The compat helper takes perms before requestCode, the reverse of this method's own
        // argument order.
        requestPermissionsCompat(getHost(), perms, requestCode);
    }

    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7051, new Class[0],
                Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return getHost();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{perm}, this, changeQuickRedirect, false, 7050,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return shouldShowRationale(getHost(), perm);
    }

    @Override
	public FragmentManager getFragmentManager2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7048, new Class[0],
                FragmentManager.class);
        if (result.isSupported) {
            return (FragmentManager) result.result;
        }
    	  // Returns the platform android.app FragmentManager, not a support-library one.
    	  return getHost().getFragmentManager();
	}

    public static void requestPermissionsCompat(final Activity activity, final String[] perms,
                                                final int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, perms, new Integer(requestCode)}, null, changeQuickRedirect, true,
                7052, new Class[]{Activity.class, String[].class, int.class}, void.class).isSupported) {
            return;
        }
        // Below API 23, an Activity that does not implement OnRequestPermissionsResultCallback
        // gets no result at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(perms, requestCode);
        } else if (activity instanceof OnRequestPermissionsResultCallback) {
        	 // Always send asynchronous result
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Posting to the main looper delivers the callback after
                    // requestPermissionsCompat returns, as the framework request would. Example:
                    // perms {CAMERA, RECORD_AUDIO} with only CAMERA granted gives grantResults {0,
                    // -1}.
                    int[] grantResults = new int[perms.length];

                    // PERMISSION_GRANTED = 0, PERMISSION_DENIED = -1
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();

                    final int permissionCount = perms.length;
                    for (int i = 0; i < permissionCount; i++) {
                    	// Each slot matches perms at the same index.
                    	grantResults[i] = packageManager.checkPermission(perms[i], packageName);
                    }

                    ((OnRequestPermissionsResultCallback) activity)
                            .onRequestPermissionsResult(requestCode, perms, grantResults);
                }
            });
        }
    }

    public static boolean shouldShowRationale(Activity activity, String perm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, perm}, null, changeQuickRedirect, true, 7053,
                new Class[]{Activity.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(perm);
        }

        // Before API 23 no rationale is ever requested, so this is always false there.
        return false;
    }
}
