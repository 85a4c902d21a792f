/*
 * Relays one screenshot callback from ScreenShotListener to each registered IScreenShootListener,
 * held in a static SparseArray keyed by caller-chosen ints. Callers register with addListener and
 * then call startObserving, which installs the relay and starts listening once, guarded by
 * isListening. stopObserving stops listening and clears that flag but keeps the registrations, so
 * a later startObserving resumes with the same listeners.
 */
package com.velralio.base.screenobserver;

import android.util.Log;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenShotHelper {
    private static final String TAG = "ScreenShotLog";
    private static SparseArray<IScreenShootListener> listeners = new SparseArray<>();
    public static String[] imageColumns = {"_data", "datetaken"};
    public static String[] imageSizeColumns = {"_data", "datetaken", "width", "height"};
    public static String[] screenshotKeywords = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"};
    private static boolean isListening = false;

    /**
     * Registers a listener under a unique key; call startObserving() afterwards.
     * A key that is already registered keeps its existing listener.
     */
    public static void addListener(int key, IScreenShootListener listener) {
        // When the Robust PatchProxy reports the call as handled, the method returns without
        // running its own body; the other methods follow the same pattern.
        if (PatchProxy.proxy(new Object[]{new Integer(key), listener}, null, changeQuickRedirect, true, 5153, new Class[]{int.class, IScreenShootListener.class}, void.class).isSupported) {
            return;
        }
        // A null listener is dropped, so the relay loop only ever sees registered objects.
        if (listeners.get(key) != null || listener == null) {
            return;
        }
        listeners.put(key, listener);
    }

    public static void removeListener(int key) {
        if (PatchProxy.proxy(new Object[]{new Integer(key)}, null, changeQuickRedirect, true, 5154, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Removing the last listener does not stop observing; call stopObserving for that.
        listeners.remove(key);
    }

    public static void startObserving() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5151, new Class[0], void.class).isSupported) {
            return;
        }
        // With no listeners nothing starts, so addListener must come first; a second call while
        // listening is a no-op.
        if (listeners.size() <= 0 || isListening) {
            return;
        }
        ScreenShotListener.getInstance().setListener(str -> {
            if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5156, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // The loop reads the live array, so listeners added after startObserving are notified
            // too, in ascending key order; the path string is ignored.
            for (int i = 0; i < listeners.size(); i++) {
                IScreenShootListener listener = listeners.valueAt(i);
                if (listener != null) {
                    listener.onScreenShoot();
                }
            }
        });
        ScreenShotListener.getInstance().startListen();
        isListening = true;
    }

    public static void stopObserving() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5152, new Class[0], void.class).isSupported) {
            return;
        }
        // Calling this when not listening does nothing.
        if (isListening) {
            ScreenShotListener.getInstance().stopListen();
            isListening = false;
        }
    }

    public static void logDebug(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5155, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Log.d(TAG, content);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
