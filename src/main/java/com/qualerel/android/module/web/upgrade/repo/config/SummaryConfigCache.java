/*
 * Caches an UpgradeSummaryResBody and judges its age by the last-modified time of the cache file.
 * update() replaces the in-memory body, saves it, then stamps the file with the current DateGetter
 * time, and isExpired compares that stamp with now. getBagId and getMinPackageId search the body's
 * upgradeSummary list for a project id and return "0" when there is no body, no list or no match.
 * The class stays abstract, so a subclass supplies createCacheHandler.
 */
package com.qualerel.android.module.web.upgrade.repo.config;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.entity.obj.UpgradeSummaryObj;
import com.qualerel.android.module.web.upgrade.entity.resbody.UpgradeSummaryResBody;
import com.qualerel.utils.date.DateGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class SummaryConfigCache extends AbstractConfigCache<UpgradeSummaryResBody> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SummaryConfigCache(Context context) {
        super(context);
    }

    @Override
    public UpgradeSummaryResBody createDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29814, new Class[0], UpgradeSummaryResBody.class);
        if (result.isSupported) {
            return (UpgradeSummaryResBody) result.result;
        }
        return new UpgradeSummaryResBody();
    }

    // Returns true while the cache file was written less than the given milliseconds ago.
    public boolean isExpired(long expire) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(expire)}, this, changeQuickRedirect, false, 29815, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Example: with expire 60000 and a file stamped 20000 ms ago, 20000 < 60000 gives true;
        // with no file, getLastModified gives 0, so the difference is the whole current time and
        // the result is false for any smaller expire.
        return DateGetter.getInstance().getCurrentTime() - getLastModified() < expire;
    }

    private long getLastModified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29819, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Returns 0 when the handler has no file or the file is absent, which makes the cache look
        // as old as possible.
        File file = this.cacheHandler.getFile();
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.lastModified();
    }

    private void touch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when there is no file yet, so the stamp only lands after something has been
        // written.
        File file = this.cacheHandler.getFile();
        if (file != null && file.exists()) {
            file.setLastModified(DateGetter.getInstance().getCurrentTime());
        }
    }

    public void update(UpgradeSummaryResBody config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 29816, new Class[]{UpgradeSummaryResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        setConfig(config);
        save();
        // touch() must follow save() so the file exists and receives the new time; reversing the
        // order would stamp the previous file or nothing.
        touch();
    }

    public String getBagId(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29817, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ArrayList<UpgradeSummaryObj> items;
        UpgradeSummaryResBody body = this.config;
        // A null body or a null summary list skips the search and falls through to "0".
        if (!(body == null || (items = body.upgradeSummary) == null)) {
            Iterator<UpgradeSummaryObj> it = items.iterator();
            while (it.hasNext()) {
                UpgradeSummaryObj item = it.next();
                // TextUtils.equals is null-safe, so a null projectId matches an item whose
                // projectId is null; the first matching item wins.
                if (TextUtils.equals(projectId, item.projectId)) {
                    return item.bagId;
                }
            }
        }
        return "0";
    }

    public String getMinPackageId(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29818, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ArrayList<UpgradeSummaryObj> items;
        UpgradeSummaryResBody body = this.config;
        if (!(body == null || (items = body.upgradeSummary) == null)) {
            Iterator<UpgradeSummaryObj> it = items.iterator();
            while (it.hasNext()) {
                UpgradeSummaryObj item = it.next();
                if (TextUtils.equals(projectId, item.projectId)) {
                    // Same search as getBagId; a matching item whose minPackageID is null yields
                    // null, not "0".
                    return item.minPackageID;
                }
            }
        }
        return "0";
    }
}
