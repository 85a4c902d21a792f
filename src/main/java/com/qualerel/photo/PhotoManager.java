/*
 * Runs MediaStore image queries off the main thread with AsyncTask and delivers the results to
 * callbacks on the main thread. Each query method checks its arguments and its thread, starts a
 * task, stores it in tasks under a fresh id and returns that id. cancelTask or cancelAll later use
 * the id to stop the task. The three task kinds share one cursor walk in date_added descending
 * order with an optional ImageFileFilter. One groups images into buckets and calls acquire once
 * per image, one groups them with a file list per bucket, and one lists the paths of a single
 * bucket or of all buckets.
 */
package com.qualerel.photo;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qualerel.photo.filter.ImageFileFilter;
import com.qualerel.photo.model.MediaStoreBucket;
import com.qualerel.photo.model.MediaStoreFullBucket;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoManager {

    /**
     * Returned in place of an id when a query is refused; cancelTask ignores it.
     */
    public static final int NO_TASK = -1;
    /**
     * Started tasks by id. Entries leave only through cancelTask or cancelAll, so finished tasks
     * stay here until one of those runs.
     */
    private SparseArray<AsyncTask> tasks = new SparseArray<>();
    /**
     * Last id handed out. Ids start at 1, and the counter drops back to 0 whenever the map
     * empties, so ids can repeat: if ids 1 and 2 are both cancelled, the next query gets 1 again.
     */
    private int lastTaskId;

    /**
     * Holds the single PhotoManager, which is created when this nested class is first initialized;
     * JVM class-initialization rules make that happen once.
     */
    public static class Singleton {
        private static PhotoManager instance = new PhotoManager();

        private Singleton() {}

        public static PhotoManager getInstance() {
            return instance;
        }
    }

    public static PhotoManager getInstance() {
        return Singleton.getInstance();
    }

    private PhotoManager() {}



    /**
     * Cancels every unfinished task, with interruption allowed, and forgets all ids, so ids
     * returned earlier no longer match anything.
     */
    public void cancelAll() {
        for (int i = 0; i < tasks.size(); i++) {
            AsyncTask task = tasks.valueAt(i);
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        tasks.clear();
        lastTaskId = 0;
    }

    /**
     * Cancels and forgets one task. An unknown or already removed id does nothing beyond the
     * counter reset below.
     */
    public void cancelTask(int taskId) {
        if (taskId == NO_TASK) {
            return;
        }
        AsyncTask task  = tasks.get(taskId);
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
            tasks.remove(taskId);
        }
        // Resetting only when nothing is tracked keeps new ids from colliding with ones still in
        // the map.
        if (tasks.size() == 0) {
            lastTaskId = 0;
        }
    }



    public int queryBuckets(Context context, BucketQueryResultCallback callback) {
        return queryBucketsWithFilter(context, callback, null);
    }

    /**
     * Returns the new task id. It returns NO_TASK for a null context or callback, or when called
     * off the main thread. A null filter accepts every image.
     */
    public int queryBucketsWithFilter(Context context, BucketQueryResultCallback callback, ImageFileFilter filter) {
        if (context == null || callback == null) {
            return NO_TASK;
        }

        // Tasks may only be started from the main thread
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return NO_TASK;
        }

        lastTaskId++;

        AsyncTask task = new BucketQueryAsyncTask(context, callback, filter).execute();
        tasks.put(lastTaskId, task);

        return lastTaskId;
    }


    /**
     * Builds one MediaStoreBucket per bucket_id, plus a flat list of every accepted path.
     */
    public class BucketQueryAsyncTask extends AsyncTask<Void, Void, List<MediaStoreBucket>> {
        private Context context;
        private BucketQueryResultCallback callback;
        private ImageFileFilter filter;

        private BucketQueryAsyncTask(Context context, BucketQueryResultCallback callback, ImageFileFilter filter) {
            this.context = context;
            this.callback = callback;
            this.filter = filter;
        }

        /**
         * Accepted image paths across all buckets, newest first. The worker thread fills the list,
         * and it is passed to the callback.
         */
        private List<String> paths = new ArrayList<>();

        @Override
        public List<MediaStoreBucket> doInBackground(Void... params) {
            String[] PROJECTION = MediaStoreConstants.PROJECTION;
            String SORT_ORDER = "date_added desc";
            // Rows arrive newest first, so the first row seen for a bucket, which supplies its
            // display name and the path given to its constructor, is that bucket's most recent
            // image.
            Cursor cursor = context.getContentResolver().query(MediaStoreConstants.CONTENT_URI, PROJECTION, null, null, SORT_ORDER);
            // No cursor or no rows yields null, so the callback then receives null buckets
            // together with an empty paths list.
            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            HashMap<String, MediaStoreBucket> bucketCache = new HashMap<>();

            int bucketIdIndex = cursor.getColumnIndex("bucket_id");
            int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
            int dataIndex = cursor.getColumnIndex("_data");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String data = cursor.getString(dataIndex);
                // A rejected file counts toward nothing: not its bucket's creation, not the
                // acquire calls and not paths.
                if (filter == null || filter.accept(new File(data))) {
                    String bucketId = cursor.getString(bucketIdIndex);
                    MediaStoreBucket bucket = null;
                    // acquire runs once per accepted row, so a bucket with three matching images
                    // is created once and acquired three times.
                    if (bucketCache.containsKey(bucketId)) {
                        bucket = bucketCache.get(bucketId);
                        bucket.acquire();
                    } else {
                        String bucketDisplayName = cursor.getString(bucketNameIndex);
                        bucket = new MediaStoreBucket(bucketId, bucketDisplayName, data);
                        bucket.acquire();
                        bucketCache.put(bucketId, bucket);
                    }
                    paths.add(data);
                }
                cursor.moveToNext();
            }

            // HashMap values give no defined bucket order; only paths keeps the date order. When
            // every row is filtered out, the result is an empty list rather than null.
            List<MediaStoreBucket> buckets = new ArrayList<MediaStoreBucket>(bucketCache.values());
            cursor.close();

            return buckets;
        }

        @Override
        public void onPostExecute(List<MediaStoreBucket> buckets) {
            // A cancelled task never reaches the callback.
            if (isCancelled()) {
                return;
            }
            callback.onResult(buckets, paths);
            // Cleared after delivery so the finished task no longer holds the caller's Context.
            this.context = null;
        }
    }

    /**
     * Called on the main thread with the task's result. buckets may be null when MediaStore
     * returned no rows.
     */
    public interface BucketQueryResultCallback {
        void onResult(List<MediaStoreBucket> buckets, List<String> paths);
    }



    public int queryFullBuckets(Context context, FullBucketQueryResultCallback callback) {
        return queryFullBucketsWithFilter(context, callback, null);
    }

    /**
     * Uses the same argument checks, main-thread requirement and id handling as
     * queryBucketsWithFilter.
     */
    public int queryFullBucketsWithFilter(Context context, FullBucketQueryResultCallback callback, ImageFileFilter filter) {
        if (context == null || callback == null) {
            return NO_TASK;
        }

        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return NO_TASK;
        }

        lastTaskId++;

        AsyncTask task = new FullBucketQueryAsyncTask(context, callback, filter).execute();
        tasks.put(lastTaskId, task);

        return lastTaskId;
    }


    /**
     * Works like BucketQueryAsyncTask, except that each bucket collects its accepted paths in
     * files instead of being acquired.
     */
    public class FullBucketQueryAsyncTask extends AsyncTask<Void, Void, List<MediaStoreFullBucket>> {
        private Context context;
        private FullBucketQueryResultCallback callback;
        private ImageFileFilter filter;

        private FullBucketQueryAsyncTask(Context context, FullBucketQueryResultCallback callback, ImageFileFilter filter) {
            this.context = context;
            this.callback = callback;
            this.filter = filter;
        }

        private List<String> paths = new ArrayList<>();

        @Override
        public List<MediaStoreFullBucket> doInBackground(Void... params) {
            String[] PROJECTION = MediaStoreConstants.PROJECTION;
            String SORT_ORDER = "date_added desc";
            Cursor cursor = context.getContentResolver().query(MediaStoreConstants.CONTENT_URI, PROJECTION, null, null, SORT_ORDER);
            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            HashMap<String, MediaStoreFullBucket> bucketCache = new HashMap<>();

            int bucketIdIndex = cursor.getColumnIndex("bucket_id");
            int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
            int dataIndex = cursor.getColumnIndex("_data");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String data = cursor.getString(dataIndex);
                if (filter == null || filter.accept(new File(data))) {
                    String bucketId = cursor.getString(bucketIdIndex);
                    MediaStoreFullBucket bucket = null;
                    if (bucketCache.containsKey(bucketId)) {
                        bucket = bucketCache.get(bucketId);
                    } else {
                        String bucketDisplayName = cursor.getString(bucketNameIndex);
                        bucket = new MediaStoreFullBucket(bucketId, bucketDisplayName, data);
                        bucketCache.put(bucketId, bucket);
                    }
                    // Each accepted path goes both into its bucket and into the shared list. For
                    // example, rows a(b1), b(b2), c(b1) append a and c to b1.files and b to
                    // b2.files, and give paths [a, b, c].
                    bucket.files.add(data);

                    paths.add(data);
                }
                cursor.moveToNext();
            }

            List<MediaStoreFullBucket> buckets = new ArrayList<MediaStoreFullBucket>(bucketCache.values());
            cursor.close();

            return buckets;
        }

        @Override
        public void onPostExecute(List<MediaStoreFullBucket> buckets) {
            if (isCancelled()) {
                return;
            }
            callback.onResult(buckets, paths);
            this.context = null;
        }
    }

    public interface FullBucketQueryResultCallback {
        void onResult(List<MediaStoreFullBucket> buckets, List<String> paths);
    }



    public int queryPhotos(Context context, String bucketId, PhotoQueryResultCallback callback) {
        return queryPhotosWithFilter(context, bucketId, callback, null);
    }

    /**
     * bucketId reaches the task as its execute argument rather than as a field. It may be null or
     * empty to list every bucket.
     */
    public int queryPhotosWithFilter(Context context, String bucketId, PhotoQueryResultCallback callback, ImageFileFilter filter) {
        if (context == null || callback == null) {
            return NO_TASK;
        }
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return NO_TASK;
        }
        lastTaskId++;

        AsyncTask task = new PhotoQueryAsyncTask(context, callback, filter).execute(bucketId);
        tasks.put(lastTaskId, task);

        return lastTaskId;
    }


    /**
     * Lists accepted image paths newest first, either for one bucket or, when the id is empty, for
     * all buckets.
     */
    public class PhotoQueryAsyncTask extends AsyncTask<String, Void, List<String>> {
        private Context context;
        private PhotoQueryResultCallback callback;
        private ImageFileFilter filter;

        private PhotoQueryAsyncTask(Context context, PhotoQueryResultCallback callback, ImageFileFilter filter) {
            this.context = context;
            this.callback = callback;
            this.filter = filter;
        }

        @Override
        public List<String> doInBackground(String... bucketIds) {
            String bucketId = bucketIds[0];

            String[] PROJECTION = MediaStoreConstants.PROJECTION;
            String SELECTION = null;
            String[] SELECTION_ARGS = null;
            // An empty bucket id queries photos of all buckets
            if (!TextUtils.isEmpty(bucketId)) {
                SELECTION = "bucket_id = ?";
                SELECTION_ARGS = new String[] {bucketId};
            }
            String SORT_ORDER = "date_added desc";
            // The bucket id is passed as a bound selection argument instead of being written into
            // the selection text.
            Cursor cursor = context.getContentResolver().query(MediaStoreConstants.CONTENT_URI, PROJECTION, SELECTION, SELECTION_ARGS, SORT_ORDER);
            if (cursor == null) {
                return null;
            }
            // Null here means no matching rows, while an empty list means rows existed but the
            // filter rejected them all.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            int dataIndex = cursor.getColumnIndex("_data");

            List<String> datas = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String data = cursor.getString(dataIndex);
                if (filter == null || filter.accept(new File(data))) {
                    datas.add(data);
                }
                cursor.moveToNext();
            }

            cursor.close();

            return datas;
        }

        @Override
        public void onPostExecute(List<String> datas) {
            // Cancelled tasks deliver nothing; otherwise the callback may receive null, as
            // described above.
            if (isCancelled()) {
                return;
            }
            callback.onResult(datas);
            this.context = null;
        }
    }

    public interface PhotoQueryResultCallback {
        void onResult(List<String> paths);
    }
}
