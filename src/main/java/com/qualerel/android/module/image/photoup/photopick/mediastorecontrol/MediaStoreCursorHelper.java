/*
 * Queries the media store for external images and folds the rows into one MediaStoreBucket per
 * bucket id. queryMedia returns a cursor ordered newest first, and buildBuckets walks it once. As
 * a result, each bucket's cover is the newest image in it, and its count is the number of rows
 * sharing its id.
 */
package com.qualerel.android.module.image.photoup.photopick.mediastorecontrol;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 说明：通过MediaStore查询本地保存图片
 */
public class MediaStoreCursorHelper {

    public static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MINI_THUMB_MAGIC, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};
    public static final Uri EXTERNAL_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " desc";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Cursor queryMedia(Context context, final Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 22309, new Class[]{Context.class, Uri.class}, Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        return context.getContentResolver().query(uri, PROJECTION, null, null, SORT_ORDER);
    }

    public static ArrayList<MediaStoreBucket> buildBuckets(final Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 22308, new Class[]{Cursor.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        HashMap<String, MediaStoreBucket> bucketMap = new HashMap<>();
        int idColumIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
        int nameColumIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int pathColumIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            do {
                try {
                    String bucketId = cursor.getString(idColumIndex);
                    if (bucketMap.containsKey(bucketId)) {
                        bucketMap.get(bucketId).incrementCount();
                        // A continue inside a do-while still evaluates moveToNext, so a repeated
                        // id only raises the count and moves on.
                        continue;
                    }

                    // Only the first row of each id reaches here. For example, rows A (id 7), B
                    // (id 9) and C (id 7) create buckets 7 and 9 with A and B as covers, and C
                    // raises bucket 7 to a count of 2.
                    MediaStoreBucket bucket = new MediaStoreBucket(bucketId, cursor.getString(nameColumIndex), cursor.getString(pathColumIndex));
                    bucketMap.put(bucketId, bucket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());

            // HashMap values come out in no fixed order, so the list is sorted neither by name nor
            // by date.
            return new ArrayList<>(bucketMap.values());
        }
        // 没有数据时返回空列表
        return new ArrayList<>();
    }
}
