package com.velralio.android.flutter.utils;

import android.os.Bundle;

import com.fenvadex.lib.iflutterextra.instancecache.ActivityInstanceStateCacheService;
import com.velralio.base.service.ServiceCenter;

/**
 * Keeps a Flutter page's process-wide state across an activity's recreation through the
 * registered ActivityInstanceStateCacheService; without one nothing is kept.
 */
public class ActivityCacheUtils {

    public static void saveCache(Bundle outState) {
        ActivityInstanceStateCacheService service = ServiceCenter.getServiceByClass(ActivityInstanceStateCacheService.class);
        if (service != null) {
            service.setCache(outState);
        }
    }

    public static void restoreCache(Bundle savedInstanceState) {
        ActivityInstanceStateCacheService service = ServiceCenter.getServiceByClass(ActivityInstanceStateCacheService.class);
        if (service != null) {
            service.getCache(savedInstanceState);
        }
    }
}
