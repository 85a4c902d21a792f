package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import java.util.List;

/**
 * Asks for permissions on behalf of a host (an Activity or a framework Fragment), which also
 * receives the results.
 */
public abstract class PermissionHelper<T> {
    private final T host;

    public PermissionHelper(T host) {
        this.host = host;
    }

    public static PermissionHelper<Activity> newInstance(Activity host) {
        return new ActivityPermissionHelper(host);
    }

    public static PermissionHelper<Fragment> newInstance(Fragment host) {
        return new FragmentPermissionHelper(host);
    }

    public T getHost() {
        return host;
    }

    public abstract Context getContext();

    /**
     * Asks the system at once, without any rationale.
     */
    public abstract void requestPermissions(int requestCode, String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(String perm);

    public abstract void showRequestPermissionRationale(String rationale, int titleResId, int messageResId,
                                                        int theme, int requestCode, String... perms);

    /**
     * When the system says a rationale is due for any of perms, the rationale is shown first and
     * the request follows its positive button. Otherwise the system is asked at once.
     */
    public void requestPermissions(String rationale, int titleResId, int messageResId, int theme,
                                   int requestCode, String... perms) {
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                showRequestPermissionRationale(rationale, titleResId, messageResId, theme, requestCode, perms);
                return;
            }
        }
        requestPermissions(requestCode, perms);
    }

    public boolean hasPermissions(String... perms) {
        return ElongPermissions.hasPermissions(getContext(), perms);
    }

    public boolean hasPermissionList(List<String> perms) {
        return hasPermissions(perms.toArray(new String[0]));
    }

    public boolean hasPermission(String perm) {
        return hasPermissions(perm);
    }
}
