/*
 * Hands out TaskWrapper instances from the wrapper engine that ChainContext.getWrapperEngine()
 * returns: one wrapping a given NetEngine, or a new one for the BACKGROUND or FOREGROUND chain
 * type. The engine is looked up on every call, so whichever wrapper engine ChainContext holds at
 * that moment is used.
 */
package com.qualerel.netframe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.NetEngine;

/**
 * 装饰器工厂类
 *
 */
public class WrapperFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TaskWrapper createForEngine(NetEngine engine) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{engine}, null, changeQuickRedirect, true, 34674, new Class[]{NetEngine.class}, TaskWrapper.class);
        if (result.isSupported) {
            return (TaskWrapper) result.result;
        }
        return ChainContext.getWrapperEngine().wrapEngine(engine);
    }

    /**
     * The background and foreground creators differ only in the ChainContext.Type they pass to
     * createWrapper.
     */
    public static TaskWrapper createBackgroundWrapper(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34672, new Class[0], TaskWrapper.class);
        if (result.isSupported) {
            return (TaskWrapper) result.result;
        }
        return ChainContext.getWrapperEngine().createWrapper(ChainContext.Type.BACKGROUND);
    }

    public static TaskWrapper createForegroundWrapper(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34673, new Class[0], TaskWrapper.class);
        if (result.isSupported) {
            return (TaskWrapper) result.result;
        }
        return ChainContext.getWrapperEngine().createWrapper(ChainContext.Type.FOREGROUND);
    }
}
