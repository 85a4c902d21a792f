/*
 * A ClassLoader that delegates to a parent and redirects every getResources lookup to one resource
 * path fixed at construction, logging both names. getResource passes names through unchanged.
 * normalizeResName rewrites a leading "META-INF" to "META_INF". Each method first lets a
 * PatchProxy patch take over the call.
 */
package com.qualerel.android.module.webapp.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.LogCat;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

/**
 * 兼容插件化ClassLoader，并可由参数配置获取Resource的路径
 */

public class WebappPluginClassLoader extends ClassLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The path every getResources call resolves instead of the requested name.
     */
    private String replacementRes;

    public WebappPluginClassLoader(ClassLoader parent, String replaceRes) {
        super(parent);
        this.replacementRes = replaceRes;
    }

    /**
     * META-INF下的名字会改为META_INF
     */
    private final String normalizeResName(String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resName}, this, changeQuickRedirect, false, 30726, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!resName.startsWith("META-INF")) {
            return resName;
        } else {
            // Example: "META-INF/x.txt" becomes "META_INF/x.txt", since index 4 holds the dash.
            // Any name starting with "META-INF", such as "META-INFO", changes the same way.
            char[] chars = resName.toCharArray();
            // 第4位是"META-INF"中的'-'
            chars[4] = '_';
            return new String(chars);
        }
    }

    @Override
    public URL getResource(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 30724, new Class[]{String.class}, URL.class);
        if (result.isSupported) {
            return (URL) result.result;
        }
        return super.getResource(name);
    }

    public static final String IACTIVITY_PROXY_RES_PATH = "assets/webapp/IActivityProxy";
    public static final String IWEBAPP_PLUGIN_RES_PATH = "assets/webapp/IWebappPlugin";

    /**
     * 忽略传入的资源名，始终返回替换资源的地址
     *
     * @return 替换资源的地址
     */
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 30725, new Class[]{String.class}, Enumeration.class);
        if (result.isSupported) {
            return (Enumeration) result.result;
        }
        LogCat.info("wrn Webapp2Native", "default:" +name + " replace:" +replacementRes);
        // The requested name only goes to the log. The replacement path is looked up through the
        // usual parent delegation, so the results come from the parent chain and then this loader.
        return super.getResources(replacementRes);
    }
}
