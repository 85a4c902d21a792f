/*
 * Loads the image folder list off the main thread. loadBuckets starts a task whose doInBackground
 * queries external images through MediaStoreCursorHelper and groups the rows into MediaStoreBucket
 * objects. onPostExecute then hands the list to the listener on the UI thread. Context and
 * listener are held only weakly, so either may be collected before it is needed, and then the
 * query or the callback is skipped. Each method first lets PatchProxy take the call and returns
 * its result when it reports the call as supported.
 */
package com.qualerel.android.module.image.photoup.photopick.mediastorecontrol;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 说明：加载所有图片时所依赖的文件夹BucketSpineer数据加载的后台异步线程
 */
public class MediaStoreBucketsAsyncTask extends AsyncTask<Void, Void, List<MediaStoreBucket>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final WeakReference<Context> contextRef;
    private final WeakReference<MediaStoreBucketsResultListener> listenerRef;

    private MediaStoreBucketsAsyncTask(Context context, MediaStoreBucketsResultListener listener) {
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
    }

    public static void loadBuckets(Context context, MediaStoreBucketsResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 22305, new Class[]{Context.class, MediaStoreBucketsResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new MediaStoreBucketsAsyncTask(context, listener).execute();
    }

    @Override
    public List<MediaStoreBucket> doInBackground(Void... params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 22306, new Class[]{Void[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<MediaStoreBucket>) proxyResult.result;
        }
        // Stays null when the context has been collected or the query gives no cursor, so the
        // listener then receives null rather than an empty list.
        List<MediaStoreBucket> result = null;
        Context context = contextRef.get();
        if (context != null) {
            // 1.查询本地图片
            Cursor cursor = MediaStoreCursorHelper.queryMedia(context, MediaStoreCursorHelper.EXTERNAL_IMAGE_URI);

            // 2.生成文件夹目录数据
            if (cursor != null) {
                result = MediaStoreCursorHelper.buildBuckets(cursor);
                // Closed here because buildBuckets reads every row but leaves the cursor open.
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(List<MediaStoreBucket> buckets) {
        if (PatchProxy.proxy(new Object[]{buckets}, this, changeQuickRedirect, false, 22307, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(buckets);
        MediaStoreBucketsResultListener listener = listenerRef.get();
        if (listener != null) {
            listener.onBucketsLoaded(buckets);
        }
    }

    public interface MediaStoreBucketsResultListener {
        void onBucketsLoaded(List<MediaStoreBucket> buckets);
    }
}
