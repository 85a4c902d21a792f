/*
 * A single shared instance registers two MediaObservers, one on the internal image URI and one on
 * the external one, both delivering on the main looper. On each change the observer queries its
 * own URI for the newest row by date_added, and isScreenShot filters it by path, age and the last
 * reported path. A match updates lastPath and then calls the listener. startListen must run, with
 * an application context available, before anything is reported. stopListen unregisters both
 * observers so that a later start can register them again.
 */
package com.velralio.base.screenobserver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;

import java.util.Locale;

/**
 * Watches the media store for new images and reports those that look like screenshots: the
 * newest image, taken within the last {@link #MAX_AGE_MILLIS} ms, whose path holds one of
 * {@link ScreenShotHelper#screenshotKeywords}. Each path is reported once.
 */
public class ScreenShotListener {

    /**
     * Compared with an absolute difference, so a datetaken slightly ahead of the clock also
     * passes; for example, now 20_000 and dateTaken 9_000 give 11_000, which is rejected.
     */
    static final long MAX_AGE_MILLIS = 10_000;

    public interface OnScreenShotListener {
        void onShot(String path);
    }

    private static final ScreenShotListener INSTANCE = new ScreenShotListener();

    private OnScreenShotListener listener;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    /**
     * The path reported last; a repeated change notification for the same newest image is dropped
     * by comparing against it.
     */
    private String lastPath;

    public static ScreenShotListener getInstance() {
        return INSTANCE;
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        Context context = BaseApplication.getContext();
        // A non-null externalObserver means the observers are already registered, so a second call
        // doesn't register duplicates; with no context nothing is registered.
        if (context == null || externalObserver != null) {
            return;
        }
        // onChange, and therefore handleChange and the listener, run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        // notifyForDescendants is true, so changes to individual image rows under the URI also
        // fire.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void stopListen() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }
        // The fields are cleared after unregistering so that the guard in startListen lets a later
        // start register again.
        if (internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            context.getContentResolver().unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
    }

    void handleChange(Uri contentUri) {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // Sorted newest first, so moveToFirst lands on the most recently added image of this
            // URI only.
            cursor = context.getContentResolver().query(contentUri, ScreenShotHelper.imageColumns, null, null,
                    "date_added desc");
            // A null cursor or an empty table reports nothing.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
            if (isScreenShot(path, dateTaken, System.currentTimeMillis())) {
                // lastPath is set before the listener call, so the path counts as seen even when
                // no listener is set.
                lastPath = path;
                // Read once into a local so that the null check and the call use the same
                // listener.
                OnScreenShotListener l = listener;
                if (l != null) {
                    l.onShot(path);
                }
            }
        } catch (Exception e) {
            // Any query or column failure is only logged; the finally block still closes the
            // cursor.
            ScreenShotHelper.logDebug("query screenshot failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    boolean isScreenShot(String path, long dateTaken, long now) {
        // An empty path, or the one already reported, is rejected before the time and keyword
        // checks.
        if (TextUtils.isEmpty(path) || path.equals(lastPath)) {
            return false;
        }
        if (Math.abs(now - dateTaken) > MAX_AGE_MILLIS) {
            return false;
        }
        // Lowercased with Locale.ROOT so the result doesn't depend on the device language;
        // keywords are matched against this lowercased text, so only their lowercase forms can
        // match.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : ScreenShotHelper.screenshotKeywords) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An inner class so that it can call the enclosing instance's handleChange with the URI it was
     * registered for; selfChange is not used.
     */
    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleChange(contentUri);
        }
    }
}
