/*
 * Finds a pre-install referral id by asking vendor channel factories in a fixed order and caching
 * the first non-empty answer in a static field. getRefId resolves it lazily through resolveRefId,
 * and setRefId overwrites the cache directly.
 */
package com.qualerel.android.global.ref;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ref.huawei.HuaWeiPreInstallChannelFactory;
import com.qualerel.android.global.ref.oppo.OppoPreInstallChannelFactory;
import com.qualerel.android.global.ref.vivo.VivoPreInstallChannelFactory;
import com.qualerel.android.global.ref.xiaomi.XiaoMiPreInstallChannelFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次从各厂商预装渠道获取 refId
 */
public class HWPreInstallRefIdGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A null or empty value counts as unresolved, so getRefId queries the factories again on its
     * next call.
     */
    private static String cachedRefId;
    /**
     * List order sets the priority: the first factory to return a non-empty id wins.
     */
    private static List<PreInstallChannelFactory> channelFactories;

    static {
        channelFactories = new ArrayList<>();
        channelFactories.add(new HuaWeiPreInstallChannelFactory());
        channelFactories.add(new XiaoMiPreInstallChannelFactory());
        channelFactories.add(new OppoPreInstallChannelFactory());
        channelFactories.add(new VivoPreInstallChannelFactory());
    }

    /**
     * An implementation returns the vendor's id, or an empty string when it has none.
     */
    public interface PreInstallChannelFactory {
        String get();
    }

    private HWPreInstallRefIdGetter() {
    }

    public static String getRefId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18208, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // If no factory yields an id, the cache stays empty and every later call repeats the full
        // lookup.
        if (TextUtils.isEmpty(cachedRefId)) {
            cachedRefId = resolveRefId();
        }
        return cachedRefId;
    }

    private static String resolveRefId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18209, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String id = "";
        // Stops at the first non-empty id, so factories later in the list are not called.
        for (PreInstallChannelFactory fact : channelFactories) {
            id = fact.get();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    // 直接设置缓存的 refId
    public static void setRefId(String refId) {
        // Passing null or "" makes the next getRefId resolve from the factories again.
        cachedRefId = refId;
    }
}
