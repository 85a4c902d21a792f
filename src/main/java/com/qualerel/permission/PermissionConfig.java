package com.qualerel.permission;

import android.content.pm.PackageManager;

/**
 * States of a permission as the request results and the stored states carry them.
 */
public final class PermissionConfig {
    public static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * Refused with "don't ask again": only the system settings can grant it now.
     */
    public static final int DENIED_FOREVER = -2;
    /**
     * A permission whose state was never stored.
     */
    public static final int DEFAULT_STATE = 1;

    private PermissionConfig() {
    }
}
