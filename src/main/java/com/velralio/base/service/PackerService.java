/*
 * Returns the shared IPackerService, found in ServiceCenter by a fixed key and cached once a real
 * one exists. An installed Robust patch for getPackerService is consulted first. If the lookup
 * gives null, an error is logged and a stub is used whose only method reports a fixed channel
 * name.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.IPackerService;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PackerService {
    private static volatile IPackerService instance;
    private static volatile boolean serviceFound;
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private PackerService() {

    }

    public static IPackerService getPackerService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5179, new Class[0],
                IPackerService.class);
        if (result.isSupported) {
            return (IPackerService) result.result;
        }
        // While serviceFound is false each call repeats the lookup, so the stub is replaced as
        // soon as a real packer service is registered.
        if (!serviceFound || instance == null) {
            instance = (IPackerService) ServiceCenter.getService("ELong_SDK_Packer");
            if (instance != null) {
                serviceFound = true;
            }else{
                serviceFound = false;
                LogUtil.e("====================== error : can not find PackerService, please check it  ===================");
                //  用假的service，保证不会崩溃
                instance = new IPackerService() {
                    // The stub returns a fixed non-empty channel instead of null or an empty
                    // string, so code that branches on the channel still gets a usable value.
                    @Override
                    public String getAppChannel() {
                        return "melong";
                    }
                };

            }
        }

        return instance;

    }
}
