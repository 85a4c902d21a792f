/*
 * Resolves the app's distribution channel and stores it as the ref id in MemoryCache. initRefId
 * replaces the cached ref id with getChannel's value, but only while the ref id still equals the
 * app key. getChannel reads the channel from the packer service. getChannelFromApk instead scans
 * the installed APK's zip entries for a META-INF channel marker. Each method first offers the call
 * to PatchProxy and returns the proxy's result whenever it reports the call as supported.
 */
package com.qualerel.android.initializer.app.channel;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.base.service.PackerService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @类功能 渠道包初始化
 */

public class ChannelInitializer {
    /**
     * Patch redirect checked by PatchProxy at the start of every method here; a supported call
     * skips the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initRefId(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18276, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a ref id that still equals the app key is overwritten; any other stored value is
        // left as it is.
        if (TextUtils.equals(BuildConfigHelper.getAppKey(), getRefId())) {
            MemoryCache.Instance.setRefId(getChannel());
        }
    }

    private static String getRefId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18275, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : MemoryCache.Instance.getRefId();
    }

    public static String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18274, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String channel = PackerService.getPackerService().getAppChannel();
        // The channel "melong" is mapped to the app key, while any other value, including null, is
        // returned unchanged.
        return "melong".equals(channel) ? BuildConfigHelper.getAppKey() : channel;
    }

    /**
     * 获取ZIP包特定目录下的渠道号，ZIP包格式：META-INF/channel_***
     */
    private static String getChannelFromApk(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18273, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String channel = "";
        // sourceDir is the installed APK's path, which is opened as a zip archive to read its
        // entry names.
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // The first match wins, and the marker may sit anywhere in the name as long as the
                // name starts with META-INF.
                if (entryName.startsWith("META-INF") && entryName.contains("channel_")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // On a read failure, channel stays empty and the method falls through to the app key
            // below.
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For example, "META-INF/channel_abc" gives ["META-INF/channel", "abc"] and returns "abc",
        // and "channel_a_b" yields only "a". An empty name or "META-INF/channel_" leaves one
        // element, so the app key is returned.
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            return split[1];
        }
        return BuildConfigHelper.getAppKey();
    }

}
