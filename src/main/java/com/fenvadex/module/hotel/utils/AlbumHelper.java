/*
 * Builds a cached, folder-grouped index of device images from the MediaStore content provider.
 * Callers get the single shared instance through getInstance, give it a Context through init, and
 * then call getImageBuckets, which loads on first use or on refresh. A load first fills
 * thumbnailPaths from the thumbnail table through loadThumbnails and readThumbnails. It then
 * queries the image table, groups rows by bucket id into ImageBucket objects and attaches each
 * image's thumbnail path. Results stay in the buckets map, with the loaded flag set, until the
 * next refresh.
 */
package com.fenvadex.module.hotel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.ImageBucket;
import com.fenvadex.module.hotel.entity.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumHelper {
    public final String tag = getClass().getSimpleName();
    /**
     * Passed to each PatchProxy.proxy guard; the shown code never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public ContentResolver contentResolver;
    /**
     * Maps an image id, written as a decimal string, to its thumbnail file path, so the image
     * cursor's _ID string can be used directly as the key: image 42 is looked up as "42".
     */
    public HashMap<String, String> thumbnailPaths = new HashMap<>();
    public List<HashMap<String, String>> imageMaps = new ArrayList<>();
    /**
     * Maps bucket id to ImageBucket. Each load clears and rebuilds it with new ImageBucket
     * objects, so buckets that callers already hold are not updated.
     */
    public HashMap<String, ImageBucket> buckets = new HashMap<>();
    private static AlbumHelper instance;
    /**
     * Set only after a load finishes without an exception; while it is false,
     * getImageBuckets(false) loads again.
     */
    public boolean loaded = false;

    private AlbumHelper() {
    }

    private void loadImageBuckets() {
        // When PatchProxy reports the call as supported, the redirected result replaces this body;
        // each method here except the constructor starts with this guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取当前所有图片
        loadThumbnails();
        // Thumbnails are loaded first so each ImageItem below can find its thumbnail path.
        // Clearing the map means a refresh drops folders that no longer have images.
        buckets.clear();
        String columns[] = new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = null;
        try {
            // With no selection and no sort order, every external image row comes back in the
            // provider's order.
            cur = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, null);
            // An empty result skips the loop, which leaves buckets empty but still marks the
            // helper as loaded.
            if (cur != null && cur.moveToFirst()) {
                // If a column is missing, getColumnIndexOrThrow throws, and the catch below
                // returns without setting loaded.
                int photoIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int photoTitleIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                int photoSizeIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int picasaIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

                int size = cur.getCount();
                do {
                    String photoId = cur.getString(photoIdIndex);
                    String photoName = cur.getString(photoNameIndex);
                    String photoPath = cur.getString(photoPathIndex);
                    String photoTitle = cur.getString(photoTitleIndex);
                    String photoSize = cur.getString(photoSizeIndex);
                    String bucketName = cur.getString(bucketDisplayNameIndex);
                    String bucketId = cur.getString(bucketIdIndex);
                    String picasaId = cur.getString(picasaIdIndex);

                    // Rows are grouped by bucket id, and the first row seen for a bucket supplies
                    // its display name.
                    ImageBucket bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        buckets.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<>();
                        bucket.bucketName = bucketName;
                    }
                    // count rises before the size check, so it includes zero-size images: a folder
                    // of three rows where one reports size "0" ends with count 3 and an imageList
                    // of two.
                    bucket.count++;
                    ImageItem item = new ImageItem();
                    item.imageId = photoId;
                    item.imagePath = photoPath;
                    // Null when the thumbnail table had no row for this image id.
                    item.thumbnailPath = thumbnailPaths.get(photoId);
                    // 大小为0的图片不加入列表
                    if(!"0".equals(photoSize)){
                        bucket.imageList.add(item);
                    }
                } while (cur.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips setting loaded while finally still closes the cursor, so a
            // failed load keeps any partial buckets and runs again on the next non-refresh call.
            return;
        } finally {
            closeCursor(cur);
        }
        loaded = true;
    }

    /**
     * Closes the cursor if there is one and prints close failures instead of throwing, so cleanup
     * in a finally block cannot replace the outcome of the query.
     */
    private void closeCursor(Cursor cur) {
        if (PatchProxy.proxy(new Object[]{cur}, this, changeQuickRedirect, false, 15896, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cur != null) {
            try {
                cur.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Creates the helper on the first call and returns that same object afterwards, so all callers
     * share its cache and the Context given to init.
     */
    public static AlbumHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15890, new Class[0], AlbumHelper.class);
        if (proxyResult.isSupported) {
            return (AlbumHelper) proxyResult.result;
        }
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Query failures are printed and swallowed, so loadImageBuckets goes on with whatever
     * thumbnail paths the map already holds.
     */
    private void loadThumbnails() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String columns[] = new String[]{MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        Cursor cur = null;
        try {
            cur = contentResolver.query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
                    null, null, null);
            readThumbnails(cur);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cur);
        }
    }

    /**
     * When several thumbnails share an image id, the last row read wins. Entries from earlier
     * loads are overwritten, never removed.
     */
    private void readThumbnails(Cursor cur) {
        if (PatchProxy.proxy(new Object[]{cur}, this, changeQuickRedirect, false, 15893, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cur != null && cur.moveToFirst()) {
            int thumbId = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int thumbImageId = cur
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbPathIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                int thumbnailId = cur.getInt(thumbId);
                int thumbnailImageId = cur.getInt(thumbImageId);
                String thumbnailPath = cur.getString(thumbPathIndex);
                thumbnailPaths.put("" + thumbnailImageId, thumbnailPath);
            } while (cur.moveToNext());
        }
    }

    /**
     * Returns a new list in HashMap iteration order, which is unspecified; the ImageBucket objects
     * in it are the cached ones themselves.
     */
    public List<ImageBucket> getImageBuckets(boolean refresh) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15895, new Class[]{Boolean.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Equivalent to refresh || !loaded: reload when asked to, or when no load has succeeded
        // yet.
        if (refresh || (!refresh && !loaded)) {
            loadImageBuckets();
        }
        List<ImageBucket> tmpList = new ArrayList<>();
        for (Map.Entry<String, ImageBucket> entry : buckets.entrySet()) {
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }

    /**
     * Keeps only the first Context given and ignores later calls. It must run before
     * getImageBuckets, because with a null contentResolver both queries throw, the loaders catch
     * the exception, and the result is an empty list.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15891, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.context == null) {
            this.context = context;
            contentResolver = context.getContentResolver();
        }
    }
}
