/*
 * Finds a preinstall directory through the system property ro.preinstall.path, reads a fixed text
 * file there and returns its contents, or an empty string when any step fails.
 */
package com.qualerel.android.global.ref.vivo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ref.HWPreInstallRefIdGetter;
import com.qualerel.cache.io.FileUtils;

import java.io.File;
import java.lang.reflect.Method;

public class VivoPreInstallChannelFactory implements HWPreInstallRefIdGetter.PreInstallChannelFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18212,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Stays empty if any step throws, because the catch below discards the exception and falls
        // through to this value.
        String channel="";
        try {
            // SystemProperties is not public SDK API, so its static get is reached by reflection;
            // invoke ignores the receiver for a static method.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method systemPropertiesget = systemProperties.getDeclaredMethod("get", String.class);
            String vivoAppCache = (String)systemPropertiesget.invoke(systemProperties, "ro.preinstall.path");

            // Plain concatenation: the property value must end with a path separator for this to
            // name a file inside that directory.
            File srcFile =new File(vivoAppCache + "vivo_com_qualerel_android.txt");
            if (!srcFile.exists()){
                return "";
            }
            channel = FileUtils.readString(srcFile);

        } catch (Exception e) {

        }
        return channel;
    }
}
