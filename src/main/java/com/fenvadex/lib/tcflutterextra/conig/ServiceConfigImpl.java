/*
 * Lets Flutter read a server-side switch value: querySwitch hands the code to ServiceConfigUtil's
 * singleton and returns its string, unless a Robust patch reports isSupported and supplies the
 * result instead.
 */
package com.fenvadex.lib.tcflutterextra.conig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.config.ServiceConfigService;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;

/**
 * Flutter获取服务端配置
 */
public class ServiceConfigImpl   implements ServiceConfigService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String querySwitch(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 7233, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ServiceConfigUtil.getInstance().getSwitchService(code);
    }
}
