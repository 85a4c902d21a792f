/*
 * Receives the framework's activity lifecycle callbacks and relays them to a
 * HotelActivityLifecycleManager. Most callbacks first let PatchProxy take over the call through
 * changeQuickRedirect, then forward to the manager method with the same name. The plain started
 * and stopped callbacks instead keep a running count of started activities and turn the edges of
 * that count into app-wide foreground and background events. The plain paused and save-state
 * callbacks do nothing.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The framework calls the Pre and Post overrides only on API level 29 and later; older devices get
 * just the plain callbacks, including the two that do the counting.
 */
public final class HotelActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and shared by all instances; each relaying method passes it to PatchProxy.proxy, and
     * when the result reports isSupported the method returns without touching the manager or the
     * counter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and replaceable through the setter; every relaying call dereferences it, so a null
     * manager throws NullPointerException on the next callback.
     */
    public HotelActivityLifecycleManager hotelActivityLifecycleManager;
    /**
     * Number of activities that have passed onActivityStarted but not yet onActivityStopped;
     * starts at 0. It has no synchronization and relies on lifecycle callbacks arriving on the
     * main thread.
     */
    private int mFinalActNum = 0;

    public HotelActivityLifecycleCallback(HotelActivityLifecycleManager hotelActivityLifecycleManager) {
        this.hotelActivityLifecycleManager = hotelActivityLifecycleManager;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // The Object array and Class array describe this method's arguments for PatchProxy; each
        // method passes its own distinct integer literal.
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 1335, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 1336, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPostCreated(activity, bundle);
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 1334, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPreCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1349, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPostDestroyed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1350, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPostDestroyed(activity);
    }

    @Override
    public void onActivityPreDestroyed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1348, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPreDestroyed(activity);
    }

    /**
     * Neither patched nor forwarded, so the manager gets only the pre and post pause events, never
     * the plain one.
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPostPaused(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1344, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPostPaused(activity);
    }

    @Override
    public void onActivityPrePaused(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1343, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPrePaused(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1338, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityResumed(activity);
    }

    @Override
    public void onActivityPostResumed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1339, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPostResumed(activity);
    }

    @Override
    public void onActivityPreResumed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1337, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPreResumed(activity);
    }

    /**
     * Saved state is ignored entirely.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1341, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // First started activity means the app came to the foreground
        int previousCount = this.mFinalActNum;
        this.mFinalActNum = previousCount + 1;
        // Example: A starts (0 to 1, front-desk event fires); A opens B, and B starts (1 to 2, no
        // event) before A stops (2 to 1, no event), because Android starts the new activity before
        // stopping the old one.
        if (previousCount == 0) {
            this.hotelActivityLifecycleManager.onApplicationFrontDesk(activity);
        }
    }

    @Override
    public void onActivityPostStarted(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1342, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPostStarted(activity);
    }

    @Override
    public void onActivityPreStarted(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1340, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPreStarted(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1346, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // No started activity left means the app went to the background
        int remainingCount = this.mFinalActNum - 1;
        this.mFinalActNum = remainingCount;
        // Continuing the example, pressing Home stops B (1 to 0) and the background event fires
        // with B; this callback does not forward a plain stopped event to the manager.
        if (remainingCount == 0) {
            this.hotelActivityLifecycleManager.onApplicationBackground(activity);
        }
    }

    @Override
    public void onActivityPostStopped(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1347, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPostStopped(activity);
    }

    @Override
    public void onActivityPreStopped(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1345, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hotelActivityLifecycleManager.onActivityPreStopped(activity);
    }

    public HotelActivityLifecycleManager getHotelActivityLifecycleManager() {
        return this.hotelActivityLifecycleManager;
    }

    /**
     * Later callbacks go to the new manager, but mFinalActNum is kept, so foreground and
     * background edges follow the count built up before the swap.
     */
    public void setHotelActivityLifecycleManager(HotelActivityLifecycleManager hotelActivityLifecycleManager) {
        this.hotelActivityLifecycleManager = hotelActivityLifecycleManager;
    }
}
