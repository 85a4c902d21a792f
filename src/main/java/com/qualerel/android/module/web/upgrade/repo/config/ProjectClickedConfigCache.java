/*
 * Caches a ProjectClicked record of recently clicked project ids, with an empty ProjectClicked as
 * the default. addClickedProject changes the in-memory record and writes it through save() at
 * once, so the stored copy follows each click. The class stays abstract, so a subclass supplies
 * createCacheHandler.
 */
package com.qualerel.android.module.web.upgrade.repo.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.repo.entity.ProjectClicked;

import java.util.ArrayList;

public abstract class ProjectClickedConfigCache extends AbstractConfigCache<ProjectClicked> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProjectClickedConfigCache(Context context) {
        super(context);
    }

    @Override
    public ProjectClicked createDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29811, new Class[0], ProjectClicked.class);
        if (result.isSupported) {
            return (ProjectClicked) result.result;
        }
        return new ProjectClicked();
    }

    public ArrayList<String> getClickedProjects() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29812, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Returns the live list held by config, so changes a caller makes to it are kept in memory
        // but are not stored until the next save().
        return this.config.getClickedProjects();
    }

    public void addClickedProject(String projectId) {
        if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29813, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // ProjectClicked.add handles duplicates and the size limit; save() runs even when the id
        // was already present and nothing changed.
        this.config.add(projectId);
        save();
    }
}
