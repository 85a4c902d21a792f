/*
 * Hands out identifiers as decimal strings from one static atomic counter starting at 0, so
 * concurrent callers in the same process each get a distinct value.
 */
package com.velralio.android.hotelcontainer.collect.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicLong;

public class CidUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static AtomicLong counter = new AtomicLong();

    public static String nextCid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1673, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getAndIncrement returns the value before incrementing, so the first call yields "0" and
        // the next "1".
        return counter.getAndIncrement() + "";
    }
}
