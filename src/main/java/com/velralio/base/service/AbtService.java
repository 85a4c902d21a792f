/*
 * Hands out one shared IAbtService, looked up in ServiceCenter by a fixed key and cached in static
 * volatile fields. getAbtService first lets an installed Robust patch answer. Otherwise it reuses
 * a real service once one has been found, and when the lookup yields null it logs an error and
 * returns an inert stub, so the lookup path itself never returns null.
 */
package com.velralio.base.service;

import android.content.Context;

import com.velralio.base.interfaces.IAbtService;
import com.velralio.base.interfaces.ISimpleListener;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AbtService {
    private static volatile IAbtService instance;
    /**
     * True only after ServiceCenter returned a real service; together with a non-null instance it
     * lets later calls skip the lookup.
     */
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private AbtService() {

    }

    public static IAbtService getAbtService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5168, new Class[0],
                IAbtService.class);
        if (result.isSupported) {
            return (IAbtService) result.result;
        }
        // While serviceFound is false the lookup runs again, so after a fallback each call retries
        // and a service registered later replaces the stub.
        if (!serviceFound || instance == null) {
            // Locking on the interface class makes concurrent callers run the lookup and
            // assignment one at a time.
            synchronized (IAbtService.class) {
                instance = (IAbtService) ServiceCenter.getService("ELong_SDK_Abt");
                if (instance != null) {
                    serviceFound = true;
                }else{
                    serviceFound = false;
                    LogUtil.e("====================== error : can not find AbtService, please check it  ===================");
                    //  用假的service，保证不会崩溃
                    instance = new IAbtService() {
                        @Override
                        public void setAbRefreshListener(ISimpleListener listener) {

                        }

                        @Override
                        public String getABResultById(Context ctx, String expNoStr) {
                            // The stub gives the same fixed result for every experiment id,
                            // whatever context is passed.
                            return "Z";
                        }

                        @Override
                        public String getABResultName(String expNoStr) {
                            return "Z";
                        }

                        @Override
                        public String getHighABResultById(String expNoStr) {
                            return "Z";
                        }

                        @Override
                        public void requestConfig() {

                        }
                    };

                }
            }
        }

        return instance;

    }
}
