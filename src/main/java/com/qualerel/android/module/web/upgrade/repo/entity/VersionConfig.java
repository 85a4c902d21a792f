/*
 * Maps project ids to Info records of version, path and update time. getVersionConfig never
 * returns null for a missing or null entry and instead gives a new default Info.
 * updateVersionConfig copies fields into the stored record, or into a new one, rather than storing
 * the caller's object. removeVersionConfig returns the removed record, or null when the id was
 * absent.
 */
package com.qualerel.android.module.web.upgrade.repo.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class VersionConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HashMap<String, Info> versionConfigs = new HashMap<>();

    public HashMap<String, Info> getVersionConfigs() {
        return this.versionConfigs;
    }

    public Info getVersionConfig(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29830, new Class[]{String.class}, Info.class);
        if (result.isSupported) {
            return (Info) result.result;
        }
        // A key mapped to null is treated the same as a missing key.
        Info config = this.versionConfigs.containsKey(projectId) ? this.versionConfigs.get(projectId) : null;
        return config == null ? Info.getDefault() : config;
    }

    public void updateVersionConfig(String projectId, Info config) {
        if (PatchProxy.proxy(new Object[]{projectId, config}, this, changeQuickRedirect, false, 29831, new Class[]{String.class, Info.class}, Void.TYPE).isSupported) {
            return;
        }
        // An existing non-null record is updated in place, so references returned by earlier
        // getVersionConfig calls see the new values.
        if (this.versionConfigs.containsKey(projectId)) {
            Info srcConfig = this.versionConfigs.get(projectId);
            if (srcConfig != null) {
                srcConfig.copyFrom(config);
                return;
            }
        }
        // Reached when the key is missing or maps to null; a fresh copy replaces any null mapping.
        Info desConfig = new Info();
        desConfig.copyFrom(config);
        this.versionConfigs.put(projectId, desConfig);
    }

    public Info removeVersionConfig(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29832, new Class[]{String.class}, Info.class);
        if (result.isSupported) {
            return (Info) result.result;
        }
        // A key mapped to null is removed and also returns null, so callers cannot tell it from an
        // absent key.
        if (this.versionConfigs.containsKey(projectId)) {
            return this.versionConfigs.remove(projectId);
        }
        return null;
    }

    public static class Info {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long lastUpdateTime;
        public String path;
        public String version;

        public void copyFrom(Info config) {
            // A null argument throws NullPointerException, since its fields are read directly.
            this.version = config.version;
            this.path = config.path;
            this.lastUpdateTime = config.lastUpdateTime;
        }

        public static Info getDefault() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29833, new Class[0], Info.class);
            if (result.isSupported) {
                return (Info) result.result;
            }
            // Each call builds a new instance, so changing one default never affects another
            // caller's default.
            Info info = new Info();
            info.version = "";
            info.lastUpdateTime = 0;
            info.path = "";
            return info;
        }

        public void clear() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29834, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Resets the fields to empty strings and zero while the record stays in any map that
            // holds it.
            copyFrom(getDefault());
        }
    }
}
