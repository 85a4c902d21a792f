/*
 * Persists lists of records as one JSON string in a file under a "reporter" directory that never
 * expires, and reads them back later. writeRecords serializes the whole list under fileName.
 * readRecords parses that file, passes the list to the callback and then deletes the file, so the
 * same records are not delivered twice.
 */
package com.qualerel.logsender;

import android.content.Context;
import android.os.Build;

import com.google.mytcjson.Gson;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.op.async.AsyncReader;

import java.util.ArrayList;

public class RecordErrorDiskCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * static synchronized locks on the class, so it serializes only the scheduling of the write
     * with readRecords; the asynchronous write itself runs outside the lock.
     */
    public synchronized static <T> void writeRecords(Context context, String fileName, ArrayList<T> records) {
        if (PatchProxy.proxy(new Object[]{context, fileName, records}, null, changeQuickRedirect, true, 34585,
                new Class[]{Context.class, String.class, ArrayList.class}, void.class).isSupported) {
            return;
        }
        buildCacheHandler(context, fileName).asyncWriter().writeStringAsync(new Gson().toJson(records), null);
    }

    private static CacheHandler buildCacheHandler(Context context, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true,
                34587, new Class[]{Context.class, String.class}, CacheHandler.class);
        if (result.isSupported) {
            return (CacheHandler) result.result;
        }
        // Both readers and writers go through this, so a given fileName always maps to the same
        // forever-kept file.
        return Cache.getInstance(context).getHandler(true).setExpiryForever()
                .setForeverPreset().setDirectory("reporter").setFileName(fileName);
    }

    public synchronized static <T> void readRecords(final Context context, final String fileName, final ReadRecordsCallBack<T> callback) {
        if (PatchProxy.proxy(new Object[]{context, fileName, callback}, null, changeQuickRedirect, true, 34586,
                new Class[]{Context.class, String.class, ReadRecordsCallBack.class}, void.class).isSupported) {
            return;
        }
        buildCacheHandler(context, fileName).asyncReader().readStringAsync(new AsyncReader.Callback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReadFinish(String ret) {
                if (PatchProxy.proxy(new Object[]{ret}, this, changeQuickRedirect, false, 34588,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // On API 26 neither the callback nor the delete runs, so the caller hears nothing
                // and the file stays on disk.
                if (Build.VERSION.SDK_INT != 26) {// 跳过 Android 8.0 (API 26)
                    ArrayList<T> records = new Gson().fromJson(ret, new TypeToken<ArrayList<T>>() {
                    }.getType());
                    callback.onReadFinish(records);
                    // Deleted only after the callback returns; if the callback throws, the file is
                    // kept.
                    buildCacheHandler(context, fileName).delete();
                }
            }
        });
    }

    public interface ReadRecordsCallBack<T> {
        void onReadFinish(ArrayList<T> records);
    }
}
