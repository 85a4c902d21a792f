package com.velralio.android.hotelcontainer.utils;

import com.fenvadex.lib.ihotelextra.service.HotelCacheService;
import com.velralio.base.service.ServiceCenter;

/**
 * The app's personalisation switches ("1" on, "0" off) that hotel requests carry, read through the
 * hotel cache service that the app registers.
 */
public class HotelCacheUtils {
    private static HotelCacheService cacheService;

    public static void initCache() {
        cacheService = ServiceCenter.getServiceByClass(HotelCacheService.class);
    }

    private static HotelCacheService service() {
        if (cacheService == null) {
            initCache();
        }
        return cacheService;
    }

    /** The search switch; on ("1") while no cache service is registered. */
    public static String getSearchSwitch() {
        HotelCacheService service = service();
        return service == null ? "1" : service.readSearchSwitch();
    }

    /** The ad switch; on ("1") while no cache service is registered. */
    public static String getAdSearchSwitch() {
        HotelCacheService service = service();
        return service == null ? "1" : service.readAdSearchSwitch();
    }
}
