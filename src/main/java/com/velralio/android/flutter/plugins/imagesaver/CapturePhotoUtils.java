/*
 * Saves encoded image bytes into the device's MediaStore image collection and returns the file
 * path of the stored image. saveImageToGallery inserts a row with the title, description, sniffed
 * MIME type and timestamps, and writes the bytes through the content URI it gets back. It then
 * asks MediaStore for a mini thumbnail and passes it to storeThumbnail, which registers a 50x50
 * micro thumbnail. On success, getPathFromUri reads the path from the new row's DATA column; when
 * the source is null or an exception occurs, the inserted row is deleted and an empty string is
 * returned. Each method first lets the static changeQuickRedirect supply its result through
 * PatchProxy.
 */
package com.velralio.android.flutter.plugins.imagesaver;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;

public class CapturePhotoUtils {
    /**
     * Shared by all three methods: whenever PatchProxy reports isSupported, the proxy's result is
     * returned in place of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the path from the MediaStore DATA column of the first row the content URI yields. The
     * caller passes a URI it has just inserted, so a single row is expected.
     */
    public static String getPathFromUri(Uri uri, ContentResolver contentResolver) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, contentResolver}, null, changeQuickRedirect, true, 740, new Class[]{Uri.class, ContentResolver.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Cursor cursor;
        String[] proj = {MediaStore.Images.Media.DATA};
        cursor = contentResolver.query(uri, proj, null, null, null);
        // moveToFirst places the cursor on that row before the column is read, and the cursor is
        // closed before the string is returned.
        cursor.moveToFirst();
        String imgPath = cursor.getString(cursor.getColumnIndex(proj[0]));
        cursor.close();

        return imgPath;
    }


    public static final String saveImageToGallery(ContentResolver cr, byte[] source, String title, String description) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cr, source, title, description}, null, changeQuickRedirect, true, 738, new Class[]{ContentResolver.class, byte[].class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The MIME type is sniffed from the leading bytes, such as a JPEG or PNG header, not taken
        // from the title. A null source or an unrecognised header leaves it null.
        final String mimeType = source == null ? null : URLConnection.guessContentTypeFromStream(new BufferedInputStream(new ByteArrayInputStream(source)));

        // Insert into MediaStore.
        ContentValues values = new ContentValues(5);
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        // DATE_ADDED is stored in seconds while DATE_TAKEN below is stored in milliseconds, which
        // is why only this value is divided by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED,
                System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
                System.currentTimeMillis());
        // url holds the inserted row so that the catch block can delete it. uri is set only after
        // the bytes and the thumbnail are stored, and its non-null value alone decides whether a
        // path or "" is returned.
        Uri url = null;
        Uri uri = null;
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // With no bytes to write, the freshly inserted empty row is removed at once, and uri
            // stays null so the method returns "".
            if (source == null) {
                cr.delete(url, null, null);
            } else {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    imageOut.write(source);
                } finally {
                    imageOut.close();
                }

                // The row id is the last path segment of the inserted URI, so a URI ending in /42
                // gives 42, and it links the thumbnail to the image.
                long id = ContentUris.parseId(url);
                Bitmap miniThumb = MediaStore.Images.Thumbnails.getThumbnail(cr, id,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
                storeThumbnail(cr, miniThumb, id, 50F, 50F,
                        MediaStore.Images.Thumbnails.MICRO_KIND);
                uri = url;
            }
        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
            }
        }
        return uri != null?getPathFromUri(uri,cr):"";
    }

    /**
     * Scales source to width by height pixels, stores it as a JPEG thumbnail row of the given kind
     * linked to image id, and returns the scaled bitmap. It returns null if writing the JPEG
     * throws IOException.
     */
    private static final Bitmap storeThumbnail(ContentResolver cr,
                                               Bitmap source, long id, float width, float height, int kind) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cr, source, new Long(id), new Float(width), new Float(height), new Integer(kind)}, null, changeQuickRedirect, true, 739, new Class[]{ContentResolver.class, Bitmap.class, Long.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // create the matrix to scale it
        Matrix matrix = new Matrix();

        // The two factors map the source size onto the target independently, so aspect ratio is
        // not kept. For example, a 512x384 source with a 50x50 target gives 50/512 ≈ 0.098 and
        // 50/384 ≈ 0.130.
        float scaleX = width / source.getWidth();
        float scaleY = height / source.getHeight();

        matrix.setScale(scaleX, scaleY);

        // The true flag filters the downscale. The resulting bitmap has the scaled size, which is
        // what the WIDTH and HEIGHT columns below record.
        Bitmap thumb = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);

        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.Thumbnails.KIND, kind);
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) id);
        values.put(MediaStore.Images.Thumbnails.HEIGHT, thumb.getHeight());
        values.put(MediaStore.Images.Thumbnails.WIDTH, thumb.getWidth());

        Uri url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                values);

        try {
            OutputStream thumbOut = cr.openOutputStream(url);
            // Quality 100 is the highest JPEG quality setting.
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
            thumbOut.close();
            return thumb;
        } catch (IOException ex) {
            return null;
        }
    }
}
