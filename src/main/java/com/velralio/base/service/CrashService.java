/*
 * Provides a single ICrashService, resolved lazily from ServiceCenter by a fixed key and kept in
 * static volatile fields. When a Robust patch handles getCrashService, its result is returned as
 * is. Otherwise a found service is cached and reused. A null lookup is logged and replaced by a
 * stub whose log and report methods do nothing and whose timestamps read 0.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.ICrashService;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CrashService {
    private static volatile ICrashService instance;
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private CrashService() {

    }

    public static ICrashService getCrashService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5171, new Class[0],
                ICrashService.class);
        if (result.isSupported) {
            return (ICrashService) result.result;
        }
        // Runs without a lock, so concurrent first callers may each query ServiceCenter; whichever
        // assignment to instance lands last is what later calls see.
        if (!serviceFound || instance == null) {
                instance = (ICrashService) ServiceCenter.getService("ELong_SDK_Monitor");
                if (instance != null) {
                    serviceFound = true;
                }else{
                    // Leaving serviceFound false makes the next call retry the lookup instead of
                    // keeping the stub for good.
                    serviceFound = false;
                    LogUtil.e("====================== error : can not find CrashService, please check it  ===================");
                    //  用假的service，保证不会崩溃
                    instance = new ICrashService() {
                        @Override
                        public void logNormalException(String exceptionTag, Exception e) {
                        }

                        @Override
                        public void logErrorException(String exceptionTag, Exception e) {
                        }

                        @Override
                        public void logRequestTypeException(String requestType, Exception e) {
                        }

                        @Override
                        public void setRobustPatchVersion(String versionName) {
                        }

                        // Both stub timestamps read 0, so an elapsed time computed as now minus
                        // either value equals now itself, e.g. 1700000000000 − 0 = 1700000000000.
                        @Override
                        public long getAppStartTimeStamp() {
                            return 0;
                        }

                        @Override
                        public long getAppBackgroudTimeStamp() {
                            return 0;
                        }

                        @Override
                        public void sendLog2Server(String action, String pageCode, Object value, String spm) {
                        }
                    };

                }
        }

        return instance;

    }
}
