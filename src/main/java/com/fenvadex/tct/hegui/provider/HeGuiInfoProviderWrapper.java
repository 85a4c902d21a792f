/*
 * Process-wide holder for an optional IHeGuiContentProvider that supplies the location permission
 * text, falling back to a built-in Chinese description when none is set.
 */
package com.fenvadex.tct.hegui.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 合规文案提供给包装类
 * WrapperFor HeGuiContentProvider
 */
public class HeGuiInfoProviderWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static HeGuiInfoProviderWrapper instance;
    private IHeGuiContentProvider contentProvider;
    public static HeGuiInfoProviderWrapper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16808, new Class[0], HeGuiInfoProviderWrapper.class);
        if (proxy.isSupported) {
            return (HeGuiInfoProviderWrapper) proxy.result;
        }
        if (instance == null) {
            synchronized (HeGuiInfoProviderWrapper.class) {
                if (instance == null) {
                    instance = new HeGuiInfoProviderWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * Not synchronized; passing null brings back the built-in text.
     */
    public void setContentProvider(IHeGuiContentProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    public String getLocationContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16809, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
       // A provider that returns null is passed through as null; only a missing provider selects
       // the default.
       return contentProvider == null ? "用于为您提供更精准的附近内容、天气或自动设置出发/到达城市":contentProvider.locationContent();
    }
}
