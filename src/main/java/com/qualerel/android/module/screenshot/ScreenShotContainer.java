/*
 * Keeps one ScreenShotManager per Activity in a process-wide singleton, stored in a map under the
 * key that getKey builds from the activity. register creates and stores a manager. startObserving
 * and stopObserving look that manager up and switch its media observer on or off, and unregister
 * drops the entry. For an activity that was never registered the lookups find nothing and do
 * nothing, so register must come first. Each method first offers the call to PatchProxy and skips
 * its own body when the returned result is marked supported.
 */
package com.qualerel.android.module.screenshot;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ScreenShotContainer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A second register for the same activity overwrites the manager stored under the same key.
     */
    private HashMap<String, ScreenShotManager> managers = new HashMap<>();

    public static ScreenShotContainer getInstance() {
        return ScreenShotContainer.InstanceHolder.instance;
    }

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static ScreenShotContainer instance = new ScreenShotContainer();

        private InstanceHolder() {
        }
    }

    private ScreenShotManager getManager(Activity activity) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27425, new Class[]{Activity.class}, ScreenShotManager.class);
        if (patchProxy.isSupported) {
            return (ScreenShotManager) patchProxy.result;
        }
        return managers.get(getKey(activity));
    }

    public void register(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27421, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        ScreenShotManager manager = new ScreenShotManager(activity);
        managers.put(getKey(activity), manager);
    }

    public String getKey(Activity activity) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27426, new Class[]{Activity.class}, String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        // Unless the activity overrides it, Activity.toString gives the class name plus the
        // identity hash, so each activity instance maps to its own key.
        return activity == null ? "" : activity.toString();
    }

    public void startObserving(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27422, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ScreenShotManager manager = getManager(activity);
        if (manager != null) {
            manager.registerObserver();
        }
    }

    public void unregister(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27424, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // This only removes the entry and does not unregister the ContentObserver, so call
        // stopObserving first or the observer stays registered.
        managers.remove(getKey(activity));
    }

    public void stopObserving(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27423, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ScreenShotManager manager = getManager(activity);
        if (manager != null) {
            manager.unregisterObserver();
        }
    }


}
