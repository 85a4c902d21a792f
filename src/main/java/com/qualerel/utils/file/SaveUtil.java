/*
 * Publishes a local image or video file to the shared media store. A save method builds
 * ContentValues with the matching build method, inserts a row into the Images or Video collection,
 * copies the file's bytes through copyFileToUri, and then broadcasts a media-scan intent for the
 * new URI. The save methods return false when any exception escapes these steps. Every method
 * starts with a PatchProxy.proxy call and returns a supported result in place of its body.
 */
package com.qualerel.utils.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * 保存图片或者视频到相册
 *
 */
public class SaveUtil {
    private static final String TAG = "SaveUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    // 将本地文件拷贝到公共相册空间
    private static void copyFileToUri(Context context, ContentResolver resolver,
                                      File file, Uri insertUri) throws IOException {
        if (PatchProxy.proxy(new Object[]{context, resolver, file, insertUri}, null, changeQuickRedirect, true, 37179, new Class[]{Context.class, ContentResolver.class, File.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bytes are copied only when both the device and the target SDK are at least 29. On a
        // device at 29 or above with a lower target, the row carries RELATIVE_PATH but nothing is
        // written here.
        if (Build.VERSION.SDK_INT < 29 || context.getApplicationInfo().targetSdkVersion < 29) {
            return;
        }
        // Mode "w" opens the URI for writing, and try-with-resources closes the stream before
        // deleteOnExit runs.
        try (OutputStream stream = resolver.openOutputStream(insertUri, "w")) {
            Files.copy(file.toPath(), stream);
        } catch (IOException e) {
            // The inserted row would stay without its bytes, so it is deleted before the error goes on.
            resolver.delete(insertUri, null, null);
            throw e;
        }
        // Reached only after a successful copy. It marks the local source for deletion when the VM
        // exits.
        file.deleteOnExit();
    }

    /**
     * 保存图片到相册
     *
     * @return true or false
     */
    public static boolean saveImageToAlbum(Context context, String localPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, localPath}, null, changeQuickRedirect, true, 37176, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.d(TAG, "saveImgToAlbum() imageFile = [" + localPath + "]");
        try {
            ContentResolver resolver = context.getContentResolver();
            File localFile = new File(localPath);
            // One timestamp feeds every date column, so the added, modified and taken values
            // describe the same moment.
            ContentValues values = buildImageContentValues(localFile, System.currentTimeMillis());
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // An IOException from the copy lands in the catch below and returns false; by then
            // copyFileToUri has already deleted the row.
            copyFileToUri(context, resolver, localFile, insertUri);
            // The scan request targets the content URI of the inserted row.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存视频到相册
     *
     * @return true or false
     */
    public static boolean saveVideoToAlbum2(Context context, String localPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, localPath}, null, changeQuickRedirect, true, 37178, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.d(TAG, "saveVideoToAlbum() videoFile = [" + localPath + "]");
        try {
            ContentResolver resolver = context.getContentResolver();
            File localFile = new File(localPath);
            ContentValues values = buildVideoContentValues(localFile, System.currentTimeMillis());
            Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // Same flow as saveImageToAlbum, but with video values and the Video collection.
            copyFileToUri(context, resolver, localFile, insertUri);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 构建写入相册的图片ContentValues
     */
    public static ContentValues buildImageContentValues(File file, long currentTimeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Long(currentTimeMillis)}, null, changeQuickRedirect, true, 37177, new Class[]{File.class, Long.TYPE}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The MIME type is always image/jpeg, whatever format the file really has.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, currentTimeMillis);
        // DATE_TAKEN keeps milliseconds while these columns use whole seconds, so 123456789 ms
        // becomes 123456 s.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeMillis / 1000);
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis / 1000);

        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        // From API 29 the row is placed by RELATIVE_PATH and receives its bytes later through the
        // URI. Earlier levels point DATA at the existing file instead.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            // Android Q以下直接写入文件路径
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        }
        // file.length() returns 0 for a missing file, so SIZE can be 0 without any error.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        return values;
    }

    /**
     * 构建写入相册的视频ContentValues
     */
    public static ContentValues buildVideoContentValues(File file, long currentTimeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Long(currentTimeMillis)}, null, changeQuickRedirect, true, 37180, new Class[]{File.class, Long.TYPE}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        // The MIME type is always video/mp4, whatever container the file really uses.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, currentTimeMillis);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTimeMillis / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTimeMillis / 1000);

        if (Build.VERSION.SDK_INT >= 29) {
            // Videos are placed under the Pictures directory too, not a movies directory.
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            // Android Q以下直接写入文件路径
            values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
        }
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }
}
