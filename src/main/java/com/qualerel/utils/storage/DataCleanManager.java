/*
 * Deletes the contents of the app's local storage areas (cache, external cache, databases, shared
 * preferences and files), along with any directories the caller names. Each public cleaner
 * resolves one directory from the Context and hands it to clearDirectory. clearDirectory empties
 * that directory recursively but leaves the directory itself in place. clearAll runs the area
 * cleaners in a fixed order and then the caller's paths. Each method first checks PatchProxy.proxy
 * and does none of its own work when that reports isSupported.
 */
package com.qualerel.utils.storage;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import androidx.annotation.RequiresPermission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * <pre>
 * Title : 缓存清理工具
 * </pre>
 */
public class DataCleanManager {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * caller's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 清空包下的所有有关于文件存储,如：cache、file、shared_pref、database，同时清空指定文件夹。
     *
     * @param dirPaths 指定的文件夹
     */
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static void clearAll(Context context, String... dirPaths) {
        if (!PatchProxy.proxy(new Object[]{context, dirPaths}, null, changeQuickRedirect, true, 37193, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported) {
            clearCacheDir(context);
            clearExternalCache(context);
            clearDatabases(context);
            clearSharedPrefs(context);
            clearFilesDir(context);
            // dirPaths is a varargs array. With no extra arguments it is empty and the loop does
            // nothing, but an explicit null array throws here.
            for (String dirPath : dirPaths) {
                clearPath(dirPath);
            }
        }
    }

    /**
     * 清空指定文件夹下的数据
     */
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static void clearPath(String dirPath) {
        if (!PatchProxy.proxy(new Object[]{dirPath}, null, changeQuickRedirect, true, 37192, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The string is turned into a File as given, so a relative path resolves against the
            // process working directory.
            clearDirectory(new File(dirPath));
        }
    }

    /**
     * 删除数据库
     */
    public static void deleteDatabase(Context context, String database) {
        if (!PatchProxy.proxy(new Object[]{context, database}, null, changeQuickRedirect, true, 37189, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            // The boolean returned by Context.deleteDatabase is dropped, so asking for a missing
            // database passes silently.
            context.deleteDatabase(database);
        }
    }

    /**
     * 清空所有数据库
     */
    public static void clearDatabases(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37187, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // The databases folder is found as a sibling of files. For a files directory of <data
            // dir>/files, getParent gives <data dir>, and the target becomes <data dir>/databases.
            clearDirectory(new File(context.getFilesDir().getParent() + "/databases"));
        }
    }

    /**
     * 清除外部缓存目录的数据
     */
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static void clearExternalCache(Context context) {
        // Runs only when the external storage state equals "mounted". getExternalCacheDir can
        // still return null, and clearDirectory then does nothing.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37191, new Class[]{Context.class}, Void.TYPE).isSupported && Environment.getExternalStorageState().equals("mounted")) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清空 files 数据
     */
    public static void clearFilesDir(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37190, new Class[]{Context.class}, Void.TYPE).isSupported) {
            clearDirectory(context.getFilesDir());
        }
    }

    /**
     * 清空 cache 数据
     */
    public static void clearCacheDir(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37186, new Class[]{Context.class}, Void.TYPE).isSupported) {
            clearDirectory(context.getCacheDir());
        }
    }

    /**
     * 清空 shared_prefs 数据
     */
    public static void clearSharedPrefs(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37188, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Built the same way as the databases path: the parent of the files directory plus
            // /shared_prefs.
            clearDirectory(new File(context.getFilesDir().getParent() + "/shared_prefs"));
        }
    }

    /**
     * 清空cache目录
     */
    public static void clearInternalCache(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 37194, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Targets the same directory as clearCacheDir.
            clearDirectory(context.getCacheDir());
        }
    }

    /**
     * Deletes all contents, emptying each subdirectory before deleting it, and keeps the directory
     * itself. A missing path, a plain file or null does nothing, and any exception,
     * such as from listFiles returning null, is swallowed.
     */
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private static void clearDirectory(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 37195, new Class[]{File.class}, Void.TYPE).isSupported) {
            try {
                if (file == null) {
                    return;
                }
                if (file.exists() && file.isDirectory()) {
                    for (File child : file.listFiles()) {
                        // Subdirectories are emptied first because File.delete does not remove a
                        // non-empty directory.
                        if (child.isDirectory()) {
                            clearDirectory(child);
                        }
                        // The result of delete is not checked, so an entry that cannot be removed
                        // is left behind and the loop goes on.
                        child.delete();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
