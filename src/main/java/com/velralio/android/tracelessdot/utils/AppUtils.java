/*
 * Reads the app's display label from the package manager and its distribution channel from the
 * shared packer service.
 */
package com.velralio.android.tracelessdot.utils;

import android.content.Context;

import com.velralio.base.service.PackerService;

public class AppUtils {

    public static String getAppName(Context context) {
        CharSequence cs = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return cs.toString();
    }

    public static String getAppChannel(Context context) {
        return PackerService.getPackerService().getAppChannel();
    }
}
