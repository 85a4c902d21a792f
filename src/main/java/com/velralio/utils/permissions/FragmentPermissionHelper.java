package com.velralio.utils.permissions;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;

/**
 * Permissions helper for a framework {@link Fragment}. From Android M the results reach the
 * fragment; below M they are computed at once and sent to its activity.
 */
public class FragmentPermissionHelper extends BaseFrameworkPermissionsHelper<Fragment> {

    public FragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getHost().requestPermissions(perms, requestCode);
        } else {
            ActivityPermissionHelper.requestPermissionsCompat(getHost().getActivity(), perms, requestCode);
        }
    }

    @Override
    public Context getContext() {
        return getHost().getActivity();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager getFragmentManager2() {
        return getHost().getChildFragmentManager();
    }
}
