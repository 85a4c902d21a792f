/*
 * Supplies a preinstall channel string to HWPreInstallRefIdGetter by reading one fixed file under
 * /data/etc/appchannel/ and returning its text.
 */
package com.qualerel.android.global.ref.oppo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ref.HWPreInstallRefIdGetter;
import com.qualerel.cache.io.FileUtils;

import java.io.File;

public class OppoPreInstallChannelFactory implements HWPreInstallRefIdGetter.PreInstallChannelFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keep the trailing slash: get() joins the file name to it by plain concatenation.
     */
    private static final String CHANNEL_DIR = "/data/etc/appchannel/";

    @Override
    public String get() {
        // When a Robust patch reports support for this call, its result is returned and no file is
        // touched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18211,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads /data/etc/appchannel/com.qualerel.android whole. A missing file gives "" rather
        // than null.
        File srcFile = new File(CHANNEL_DIR+"com.qualerel.android");
        if (!srcFile.exists()){
            return "";
        }
        return FileUtils.readString(srcFile);
    }
}
