/*
 * Persists a VersionConfig that maps project ids to a version, a local path and an update time.
 * Lookups go through getInfo, which yields a default Info with empty strings for an unknown
 * project, so getVersion and getPath give "" rather than null there. putVersion builds an Info
 * stamped with the DateGetter time and hands it to updateInfo; updateInfo and remove change the
 * map and save while holding this instance's lock. isAvailable accepts an entry only if it has a
 * version and its path exists, and removes it otherwise.
 */
package com.qualerel.android.module.web.upgrade.repo.config;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.repo.entity.VersionConfig;
import com.qualerel.utils.date.DateGetter;

import java.io.File;

public abstract class VersionConfigCache extends AbstractConfigCache<VersionConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VersionConfigCache(Context context) {
        super(context);
    }

    @Override
    public VersionConfig createDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29821, new Class[0], VersionConfig.class);
        if (result.isSupported) {
            return (VersionConfig) result.result;
        }
        return new VersionConfig();
    }

    public VersionConfig.Info getInfo(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29822, new Class[]{String.class}, VersionConfig.Info.class);
        if (result.isSupported) {
            return (VersionConfig.Info) result.result;
        }
        // For a known project the stored Info itself comes back, so writing to its fields changes
        // config without saving it.
        return this.config.getVersionConfig(projectId);
    }

    public String getVersion(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29823, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getInfo(projectId).version;
    }

    public String getPath(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29824, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getInfo(projectId).path;
    }

    public void putVersion(String projectId, String version, String path) {
        if (PatchProxy.proxy(new Object[]{projectId, version, path}, this, changeQuickRedirect, false, 29825, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VersionConfig.Info info = new VersionConfig.Info();
        info.version = version;
        info.path = path;
        // The update time is taken at the moment of this call, not when the files were produced.
        info.lastUpdateTime = DateGetter.getInstance().getCurrentTime();
        updateInfo(projectId, info);
    }

    public synchronized void remove(String projectId) {
        if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29826, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // save() runs only when an entry was actually removed, so removing an unknown id writes
        // nothing.
        if (this.config.removeVersionConfig(projectId) != null) {
            save();
        }
    }

    public synchronized void updateInfo(String projectId, VersionConfig.Info info) {
        if (PatchProxy.proxy(new Object[]{projectId, info}, this, changeQuickRedirect, false, 29827, new Class[]{String.class, VersionConfig.Info.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given info is copied into the stored record rather than kept, so later changes to
        // the caller's object are not stored.
        this.config.updateVersionConfig(projectId, info);
        save();
    }

    public boolean isAvailable(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29828, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        VersionConfig.Info info = getInfo(projectId);
        // An unknown project gets the default Info with an empty version and returns false here
        // without touching the cache.
        if (TextUtils.isEmpty(info.version)) {
            return false;
        }
        // Example: version "3" with path "" or a path that no longer exists falls through to
        // remove(), which deletes the entry and saves.
        if (!TextUtils.isEmpty(info.path) && new File(info.path).exists()) {
            return true;
        }
        // The recorded files are gone, so the stale entry is dropped.
        remove(projectId);
        return false;
    }
}
