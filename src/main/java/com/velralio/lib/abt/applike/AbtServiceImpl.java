/*
 * Adapts the ABTTools and ABTest libraries to the IAbtService interface, so other modules can read
 * experiment results and start a config refresh without depending on those libraries directly.
 * Each method first offers its call to PatchProxy together with the shared changeQuickRedirect
 * field. When the returned result reports isSupported, the method returns the patch's result, or
 * simply ends, and never reaches the library. Otherwise each method is a single forwarding call
 * and keeps no state of its own.
 */
package com.velralio.lib.abt.applike;

import android.content.Context;

import com.velralio.abtest.ABTTools;
import com.velralio.base.BaseApplication;
import com.velralio.base.interfaces.IAbtService;
import com.velralio.base.interfaces.ISimpleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.abtest.ABTest;

public class AbtServiceImpl implements IAbtService {
    /**
     * Null by Java default; PatchProxy receives it at the start of each method below to decide
     * whether that call is diverted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getABResultName(String exp_no) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exp_no}, this, changeQuickRedirect, false, 6353, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The experiment number is resolved to a result object, and that object's name() is the
        // string handed back.
        return ABTTools.resolveResult(exp_no).name();
    }

    @Override
    public String getABResultById(Context context, String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, code}, this, changeQuickRedirect, false, 6354, new Class[]{Context.class, String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : ABTest.getTestValue(context, code);
    }

    @Override
    public String getHighABResultById(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6355, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : ABTest.getCachedValue(code);
    }

    @Override
    public void requestConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ABTest.fetchConfig(BaseApplication.getContext());
    }

    @Override
    public void setAbRefreshListener(ISimpleListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6357, new Class[]{ISimpleListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ABTest.setRefreshListener(listener);
    }
}
