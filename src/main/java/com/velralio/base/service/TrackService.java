/*
 * Resolves the tracking service lazily from ServiceCenter under the key "TE_SDK_Track" and caches
 * it in a volatile field. If nothing is registered under that key, it logs an error and returns a
 * fallback whose getOAID returns an empty string.
 */
package com.velralio.base.service;

import android.content.Context;

import com.velralio.base.interfaces.ITrackService;
import com.velralio.base.utils.LogUtil;

public class TrackService {

    private TrackService() { }

    private static volatile ITrackService trackService;
    private static volatile boolean trackServiceReady = false;

    public static ITrackService getTrackService() {
        // The fallback never sets the ready flag. While no service is registered, every call
        // repeats the lookup and logs the error again, and a service registered later is picked up
        // on the next call.
        if (!trackServiceReady || trackService == null) {
            trackService = (ITrackService) ServiceCenter.getService("TE_SDK_Track");
            if (trackService != null) {
                trackServiceReady = true;
            } else {
                trackServiceReady = false;
                LogUtil.error("====================== error : can not find TrackService, please check it  ===================");
                trackService = new ITrackService() {

                    @Override
                    public String getOAID(Context context) {
                        return "";
                    }
                };
            }
        }
        return trackService;
    }
}
