/*
 * Builds the cache root in the app's private internal storage: a folder named after the cache's
 * package name inside the "cache" directory, which Context.getDir creates if it is absent.
 */
package com.qualerel.cache.path;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.Cache;

import java.io.File;

public class InnerPathGetter implements IPathGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public File rootFile(Context context) {
        // When changeQuickRedirect holds a patch for this method, the patch's result is returned
        // instead of the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33230, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        return new File(context.getDir("cache", Context.MODE_PRIVATE), Cache.getInstance(context).getPackageName());
    }
}
