/*
 * Static helpers that move app files into shared MediaStore collections (Downloads, Images),
 * delete or probe content URIs, resolve and create app cache and files directories, write UTF-8
 * text under the app's external files directory, and decode a Bitmap from a URI. Each method first
 * calls PatchProxy.proxy with its arguments and the shared static changeQuickRedirect field. When
 * the returned result is marked supported, that result is returned (or nothing, for void methods)
 * and the body is skipped. saveFileToDownloads depends on FileUtil.getMimeType to choose a MIME
 * type, and every stream or descriptor a method opens is closed in that same method's finally
 * block.
 */
package com.qualerel.utils.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Android Q相关工具类
 *
 */
@NBSInstrumented
public class AndroidQUtils {
    private final static String TAG = AndroidQUtils.class.getSimpleName();
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 保存文件到Download目录
     */
    public static void saveFileToDownloads(Context context, String filePath, String relativePath
            , String folderName, String fileName) {
        // A supported proxy result means the call was handled elsewhere, so no row is inserted and
        // nothing is copied.
        if (PatchProxy.proxy(new Object[]{context, filePath, relativePath, folderName, fileName}, null, changeQuickRedirect, true, 37163, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        //文件名
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
        // The extension runs from the first dot to the end, so "a.tar.gz" yields ".tar.gz". A name
        // with no dot makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException before any row is inserted.
        String extension = fileName.substring(fileName.indexOf("."));
        // A null or empty folderName takes the MIME type from the extension; otherwise the
        // folderName string itself is stored as MIME_TYPE.
        if (TextUtils.isEmpty(folderName)) {
            contentValues.put(MediaStore.Downloads.MIME_TYPE, FileUtil.getMimeType(extension));
        } else {
            contentValues.put(MediaStore.Downloads.MIME_TYPE, folderName);
        }
        contentValues.put(MediaStore.Downloads.TITLE, fileName);
        //            文件夹位置（路径）
        contentValues.put(MediaStore.Downloads.RELATIVE_PATH, relativePath);

        Uri tableUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // insert creates the Downloads row first and returns its URI, or null; the bytes are
        // streamed into that URI afterwards.
        Uri uri = contentResolver.insert(tableUri, contentValues);

        OutputStream os = null;
        FileInputStream is = null;
        // The source is opened even when uri is null. A missing file throws FileNotFoundException,
        // which is an IOException, so it reaches the catch that removes the inserted row.
        try {
            is = new FileInputStream(new File(filePath));
            if (uri != null) {
                os = contentResolver.openOutputStream(uri);
            }
            // Copies in 4096-byte chunks until read returns -1. If no output stream was opened,
            // nothing is written and the inserted row stays in place.
            if (os != null) {
                byte[] buff = new byte[1024 * 4];
                int len;
                while ((len = is.read(buff)) != -1) {
                    os.write(buff, 0, len);
                }
            }
        } catch (IOException e) {
            // 复制失败时删除已插入的条目
            Log.e(TAG, "saveFileToDownloads failed", e);
            // uri is null when insert returned nothing, and then there is no row to remove.
            if (uri != null) {
                contentResolver.delete(uri, null, null);
            }
        } finally {
            // Both closes share one try, so an IOException while closing is leaves os unclosed.
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                // 忽略关闭异常
            }
        }
    }

    /**
     * 插入图片到媒体库
     *
     * @param context   调用者
     * @param picSource 需要存储的图片
     */
    public static void insertImageToMediaStore(Context context, String picSource) {
        if (PatchProxy.proxy(new Object[]{context, picSource}, null, changeQuickRedirect, true, 37169, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContentValues values = new ContentValues();
        // Only the DATA column is set, so the new row points at the existing file path and no
        // bytes are copied. The URI returned by insert is discarded.
        values.put(MediaStore.Images.Media.DATA, picSource);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 删除媒体文件
     *
     * @param context 调用者
     * @param uri     媒体文件uri
     */
    public static void deleteMediaUri(Context context, Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 37168, new Class[]{Context.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // No selection is passed, so every row the URI addresses is removed; the deleted-row count
        // is ignored.
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * 判断 uri 是否存在
     *
     * @param uriStr string类型的uri
     */
    public static boolean uriExists(Context context, String uriStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uriStr}, null, changeQuickRedirect, true, 37162, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AssetFileDescriptor afd = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            Uri uri = Uri.parse(uriStr);
            //只是以只读的方式读取文件
            afd = contentResolver.openAssetFileDescriptor(uri, "r");
            if (afd == null) {
                return false;
            } else {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            // Any other IOException is only printed and falls through to return true.
            e.printStackTrace();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after the descriptor opened, or after the non-FileNotFound IOException above.
        return true;
    }

    /**
     * 获取缓存目录下的文件夹
     *
     * @return fileDir
     */
    public static File getDiskCacheDir(Context context, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 37165, new Class[]{Context.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        String dirPath = "";
        try {
            // External cache is chosen when storage is mounted or not removable. If
            // getExternalCacheDir returns null, requireNonNull throws, the catch swallows it and
            // dirPath stays empty. On this branch a null fileName is appended as the text "null".
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                dirPath = Objects.requireNonNull(context.getExternalCacheDir()).getPath() + File.separator + fileName;
            } else {
                // The separator is added only for a non-empty name, so a null or empty fileName
                // yields the cache root itself.
                dirPath = context.getCacheDir().getPath() + (TextUtils.isEmpty(fileName) ? "" : File.separator + fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(dirPath);
        // The mkdirs result is ignored, so the File is returned whether or not the directory
        // exists.
        if (!file.exists()) file.mkdirs();
        return file;
    }

    /**
     * 获取应用专属目录（应用卸载后会被删除）
     *
     * @param context  上下文
     * @param fileName 子目录名称
     */
    public static File getDiskFilesDir(Context context, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 37164, new Class[]{Context.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        String dirPath = "";
        try {
            // Only a mounted state selects external storage. Unlike getDiskCacheDir, a
            // non-removable but unmounted volume falls back to internal files.
            // getExternalFilesDir(fileName) names the subdirectory itself.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dirPath = Objects.requireNonNull(context.getExternalFilesDir(fileName)).getPath();
            } else {
                dirPath = context.getFilesDir().getPath() + (TextUtils.isEmpty(fileName) ? "" : File.separator + fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(dirPath);
        if (!file.exists()) file.mkdirs();
        return file;
    }

    /**
     * 将String内容插入到指定的文件中
     */
    public static File writeTextToExternalFile(Context context, String filePath, String fileName
            , String fileContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filePath, fileName, fileContent}, null, changeQuickRedirect, true, 37166, new Class[]{Context.class, String.class, String.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        OutputStream out = null;
        // Without an external files directory there is nowhere to write, so null is returned.
        File externalFilesDir = context.getExternalFilesDir(null);
        if (null == externalFilesDir) return null;
        String rootDir = externalFilesDir.getAbsolutePath();
        Log.d(TAG, "rootDir = " + rootDir);
        // Example: root "/x/files", filePath "logs" and fileName "a.txt" give
        // "/x/files/logs/a.txt".
        String newFilePath = rootDir + File.separator + filePath + File.separator + fileName;
        File file = new File(newFilePath);
        try {
            if (!file.exists()) {
                // When there is no parent directory, the root directory is returned and no text is
                // written.
                if (file.getParentFile() == null) {
                    Log.d(TAG, "ParentFile is null ");
                    return externalFilesDir;
                }
                // mkdirs returns false when the directories already exist, so the flags are only
                // logged and never checked.
                boolean isMkDir = file.getParentFile().mkdirs();
                Log.d(TAG, "isMkDir = " + isMkDir);
                boolean isCreateFile = file.createNewFile();
                Log.d(TAG, "isCreateFile = " + isCreateFile);
            }
            Log.d(TAG, "newFilePath = " + file.getAbsolutePath());

            // FileOutputStream truncates an existing file, so it ends up holding only fileContent
            // encoded as UTF-8.
            out = new FileOutputStream(file);
            out.write(fileContent.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, so the caller sees null for a failed write.
        return null;
    }

    /**
     * 从uri解码Bitmap
     */
    public Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        // This is the only instance method, so the proxy receives this and false instead of null
        // and true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 37167, new Class[]{Context.class, Uri.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap image = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            // The bitmap is fully decoded before finally closes the descriptor. Any exception,
            // including a missing URI, leaves image null.
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                image = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return image;
    }
}
