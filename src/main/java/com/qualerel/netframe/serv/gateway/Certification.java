/*
 * Maps each certification type to the Strategy class that secures its calls; SESSION uses
 * SecureStrategyV4.
 */
package com.qualerel.netframe.serv.gateway;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.serv.strategy.SecureStrategyV4;

public enum Certification {
    SESSION(SecureStrategyV4.class);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Class<? extends Strategy> interceptor;

    private Certification(Class<? extends Strategy> cls) {
        this.interceptor = cls;
    }

    /**
     * Creates a fresh strategy instance on every call through reflection, which needs a
     * no-argument constructor; any exception during creation returns null, so callers must check
     * for null.
     */
    public Strategy interceptor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34781, new Class[0], Strategy.class);
        if (proxy.isSupported) {
            return (Strategy) proxy.result;
        }
        try {
            return this.interceptor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
