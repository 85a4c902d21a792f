/*
 * Gives callers one ILocationService, taken from ServiceCenter by a fixed key and held in static
 * volatile fields. A Robust patch on getLocationService can return its own result first. A found
 * service is cached and reused. If the lookup fails, an error is logged and a stub is used that
 * never locates, reports zero coordinates and gives a fixed place name.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.ILocationService;
import com.velralio.base.listener.OnLocationChangeListener;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocationService {
    private static volatile ILocationService instance;
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private LocationService() {

    }

    public static ILocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5177, new Class[0],
                ILocationService.class);
        if (result.isSupported) {
            return (ILocationService) result.result;
        }
        // No lock guards this block, and since serviceFound stays false after a fallback, each
        // call repeats the lookup until a real service appears.
        if (!serviceFound || instance == null) {
                instance = (ILocationService) ServiceCenter.getService("ELong_SDK_Location");
                if (instance != null) {
                    serviceFound = true;
                }else{
                    serviceFound = false;
                    LogUtil.e("====================== error : can not find LocationService, please check it  ===================");
                    //  用假的service，保证不会崩溃
                    instance = new ILocationService() {
                        @Override
                        public void requestLocation(OnLocationChangeListener locationListener) {
                        }

                        // The stub reports latitude 0.0, longitude 0.0 and radius 0.0f, and
                        // isLocateSuccess returns false alongside them, so that flag is what tells
                        // callers no fix was made.
                        @Override
                        public double getCurrentLocationLatitude() {
                            return 0.0;
                        }

                        @Override
                        public double getCurrentLocationLongitude() {
                            return 0.0;
                        }

                        // isGAT answers false in the stub.
                        @Override
                        public boolean isGAT() {
                            return false;
                        }

                        @Override
                        public float getCurrentLocationRadius() {
                            return 0.0f;
                        }

                        // City, province and country all return the same fixed non-empty name, so
                        // display code gets text rather than null.
                        @Override
                        public String getCityName() {
                            return "北京";
                        }

                        @Override
                        public String getProvinceName() {
                            return "北京";
                        }

                        @Override
                        public String getCountryName() {
                            return "北京";
                        }

                        @Override
                        public boolean isLocateSuccess() {
                            return false;
                        }
                    };

                }
        }

        return instance;

    }
}
