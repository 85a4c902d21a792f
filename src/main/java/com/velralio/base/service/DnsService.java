/*
 * Supplies the process-wide IDnsService, fetched from ServiceCenter by a fixed key and cached once
 * a real one is found. When the lookup returns null, an error is logged and a do-nothing stub is
 * returned instead. An installed Robust patch for getDnsService takes precedence over all of this.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.IDnsService;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DnsService {

    private static volatile IDnsService instance;
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    private DnsService() {

    }

    public static IDnsService getDnsService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5172, new Class[0],
                IDnsService.class);
        if (result.isSupported) {
            return (IDnsService) result.result;
        }
        // A false serviceFound sends every call back to ServiceCenter, so the stub is only used
        // until a real DNS service can be found.
        if (!serviceFound || instance == null) {
            instance = (IDnsService) ServiceCenter.getService("Android_Lib_Dns");
            if (instance != null) {
                serviceFound = true;
            }else{
                serviceFound = false;
                LogUtil.e("====================== error : can not find DnsService, please check it  ===================");
                //  用假的service，保证不会崩溃
                instance = new IDnsService() {
                    // Stub initialization, refresh and removal calls keep no state, so nothing is
                    // cached for later lookups.
                    @Override
                    public void initDns(List<String> domin) {
                    }

                    @Override
                    public void removeIpFromDomain(String domain) {
                    }

                    @Override
                    public void refreshDns() {
                    }

                    // Under the stub every domain resolves to an empty string, not null, so
                    // callers must read an empty result as having no address.
                    @Override
                    public String getIpFromDomain(String domain) {
                        return "";
                    }

                    @Override
                    public void removeIpFromMemoryCache(String domain) {
                    }
                };

            }
        }

        return instance;
    }
}
