/*
 * Two static camera helpers. startCameraForResult makes sure the target file's folder exists and
 * asks a camera app to write the photo into that file. sendMediaScanBroadcast asks the media
 * scanner to index a file so it appears in media store queries. Failures to start the camera
 * surface as IllegalAccessException.
 */
package com.qualerel.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * Final, with only static methods; each first checks the patch proxy and skips its body when a
 * patch handles the call.
 */
public final class PhotoUtils {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广播通知扫描文件
     * @param file  文件
     */
    public static void sendMediaScanBroadcast(final Context context, File file){
        if (PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 34953,
                new Class[]{Context.class, File.class}, void.class).isSupported) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 拍照
     * @param file 存储的文件
     */
    public static void startCameraForResult(Activity activity, File file, int requestCode) throws IllegalAccessException {
        if (PatchProxy.proxy(new Object[]{activity, file, requestCode}, null, changeQuickRedirect, true, 34952,
                new Class[]{Activity.class, File.class, int.class}, void.class).isSupported) {
            return;
        }
        // The folder is created only when missing; if it neither exists nor can be made, the
        // camera is not started.
        if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority must match a FileProvider the app declares, otherwise
                // getUriForFile throws and the catch reports it. A content URI lets the camera app
                // write into the file.
                Uri uri = FileProvider.getUriForFile(
                        activity,
                        "com.qualerel.android.provider",
                        file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, requestCode);
            }catch (Exception e){
                throw new IllegalAccessException("无法启动相机");
            }
        } else {
            throw new IllegalAccessException("无法创建拍照文件");
        }
    }
}
