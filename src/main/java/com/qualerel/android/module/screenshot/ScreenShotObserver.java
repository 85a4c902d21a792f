/*
 * Watches MediaStore image changes and reports a likely screenshot path to its listener. onChange
 * hands the work to a shared thread pool, where checkScreenShot queries images added within a few
 * seconds of now whose file path matches one of three patterns. It picks the newest match and
 * passes its path on when the row has a size above 1 and an image MIME type. Any exception is
 * logged and dropped, and the cursor is closed in every case.
 */
package com.qualerel.android.module.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.utils.LogCat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenShotObserver extends ContentObserver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private OnScreenShotListener listener;

    private boolean isChecking;

    /**
     * Static, so all observers share one cached pool that creates threads as needed.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public ScreenShotObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    public static void triggerCheck(ScreenShotObserver observer) {
        observer.checkScreenShot();
    }

    private void checkScreenShot() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27442, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Cursor cursor = null;
        try {
            String data = "";
            String type = "";
            long size = 0;
            // Seconds, because the date_added column stores seconds since the epoch.
            long dateAdded = System.currentTimeMillis() / 1000;
            String condition =
                    "date_added > " + (dateAdded - 4) + " and date_added < " + (dateAdded + 4) + " and ( _data like ? or _data like ? or _data like ? )";
            String[] values = new String[3];
            values[0] = "%Screenshot%";
            values[1] = "%screenshot%";
            values[2] = "%截屏%";
            cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, condition, values, "date_added");
            if (cursor != null && cursor.getCount() > 0) {
                // Rows are sorted by date_added ascending, so the last row is the most recent
                // match.
                cursor.moveToLast();
                data =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                type =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

                // Requires a size above 1 byte and a MIME type containing image or Image.
                if (size > 1 && !TextUtils.isEmpty(type) && (type.contains("image") || type.contains(
                        "Image"))) {
                    if (listener != null) {
                        // Called on the pool thread, not the main thread, so the listener must
                        // switch threads before it touches views.
                        listener.onScreenShot(data);
                    }
                }
            }
        } catch (Exception e) {
            // Catches every Exception, including a missing column from getColumnIndexOrThrow, so a
            // failed query ends the check quietly.
            LogCat.d("screen shot", "checkScreenShot", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns this so the call can be chained onto the constructor, as ScreenShotManager does.
     */
    public ScreenShotObserver setListener(OnScreenShotListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27441, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onChange(selfChange);
        // onChange runs on the Handler's thread, which is the main looper when ScreenShotManager
        // builds the observer, so the query is moved off it.
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27443, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                triggerCheck(ScreenShotObserver.this);
            }
        });

    }

    public interface OnScreenShotListener {
        void onScreenShot(String path);
    }
}
