/*
 * Collects string names for the SDKs and libraries the app manages, and builds the list of applike
 * class names for those modules. getApplikeClassNames is the only method. It first defers to the
 * Robust patch proxy and otherwise returns a freshly built list of fifteen fully qualified class
 * names in a fixed order. The name constants and the class list are not linked in this code, so
 * each must be updated on its own when a module is added or removed.
 */
package com.velralio.base.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义被管理的服务
 */

public class ServiceSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String packerSdk = "ELong_SDK_Packer";
    /**
     * 定位
     */
    public static final String locationSdk = "ELong_SDK_Location";
    /**
     * abt分流
     */
    public static final String abtSdk = "ELong_SDK_Abt";
    /**
     * mvt分流
     */
    public static final String mvtSdk = "ELong_SDK_Mvt";
    /**
     * 网络请求
     */
    public static final String netSdk = "ELong_SDK_Net";
    public static final String saviorSdk = "ELong_SDK_Savior";
    public static final String monitorSdk = "ELong_SDK_Monitor";
    public static final String securitySdk = "ELong_SDK_Security";
    /**
     * 用户管理
     */
    public static final String userManagerSdk = "ELong_SDK_User_Manager";
    /**
     * 动态组件管理
     */
    public static final String compServiceSdk = "ELong_SDK_Comp_Service";
    /**
     * nbs apm
     */
    public static final String walleapmSdk = "ELong_SDK_Walleapm";
    public static final String awarenessSdk = "TE_SDK_Awareness";
    public static final String trackSdk = "TE_SDK_Track";
    /**
     * dns模块
     */
    public static final String dnsLib = "Android_Lib_Dns";
    /**
     * PermissionCheck 权限检查
     */
    public static final String permissionLib = "Android_Lib_Permission";

    /**
     * 获取所有的applike地址
     */
    public static List<String> getApplikeClassNames() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], null, changeQuickRedirect, true,
                        5130, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A new ArrayList is built on every call, so a caller may modify the result without
        // affecting later callers.
        List<String> classNames = new ArrayList<>();
        // The names are plain strings, so a renamed or removed class is not caught at compile
        // time; the mistake only shows where the list is used. The returned order is the order of
        // these adds.
        classNames.add("com.velralio.lib.packer.applike.LibAppLike");
        classNames.add("com.velralio.lib.location.applike.LibAppLike");
        classNames.add("com.velralio.lib.mvt.applike.LibAppLike");
        classNames.add("com.velralio.lib.savior.applike.LibAppLike");
        classNames.add("com.velralio.lib.usermanager.applike.LibAppLike");
        classNames.add("com.velralio.lib.compservice.applike.LibAppLike");
        classNames.add("com.velralio.lib.walleapm.applike.LibAppLike");
        classNames.add("com.velralio.lib.abt.applike.LibAppLike");
        classNames.add("com.velralio.lib.monitor.applike.LibAppLike");
        classNames.add("com.velralio.hotel.network.lib.net.applike.LibAppLike");
        classNames.add("com.velralio.lib.security.applike.LibAppLike");
        classNames.add("com.qualerel.track.lib.applike.LibAppLike");
        classNames.add("com.velralio.lib.awareness.applike.LibAppLike");
        classNames.add("com.fenvadex.lib.dns.applike.LibAppLike");
        classNames.add("com.fenvadex.lib.permission.applike.LibAppLike");
        return classNames;
    }
}
