/*
 * Base for factories that map an integer storage type to an IPathGetter. It also offers a static
 * check for whether external storage is mounted with read and write access.
 */
package com.qualerel.cache.wrapper;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.path.IPathGetter;

public abstract class CachePathFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract IPathGetter getPathGetter(int type);

    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33235, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // MEDIA_MOUNTED_READ_ONLY and every other state count as not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
