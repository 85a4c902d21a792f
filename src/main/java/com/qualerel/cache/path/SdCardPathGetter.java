/*
 * Builds the cache root on app-specific external storage: a folder named after the cache's package
 * name under getExternalFilesDir(null).
 */
package com.qualerel.cache.path;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.Cache;

import java.io.File;

public class SdCardPathGetter implements IPathGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public File rootFile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33231, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and File(File,
        // String) then gives just the relative package-name path.
        return new File(context.getExternalFilesDir(null), Cache.getInstance(context).getPackageName());
    }
}
