/*
 * Clears the app's WebView cache data: two WebView databases and three fixed cache directories
 * under internal storage. When external storage is mounted, it also clears two external cache
 * directories and the whole external files directory. clearWebviewCacheInBackground runs
 * clearWebviewCache on its own thread, and clearWebviewCache builds the paths and hands each
 * existing one to deleteFile, which walks it recursively. Each method first calls PatchProxy.proxy
 * and returns at once if the static changeQuickRedirect reports the call as handled.
 */
package com.qualerel.android.module.webapp.utils;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.utils.LogCat;

import java.io.File;

public class WebviewCacheUtils {

    private static String logTag="wrn clear webview cache";

    /**
     * Redirect hook shared by each method's PatchProxy.proxy guard; when the guard reports the
     * call handled, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 后台线程中清除
     */
    public static void clearWebviewCacheInBackground() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Work runs on a thread named clear-webview-cache so the deletions stay off the caller's
        // thread; any exception from the cleanup is caught and dropped, so the caller never learns
        // of a failure.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30952, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    WebviewCacheUtils.clearWebviewCache();
                } catch (Exception e) {
                }
            }
        }, "clear-webview-cache").start();
    }

    /**
     * 清理缓存
     */
    public static void clearWebviewCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = TongChengApplication.getApplication();
        try {
            // deleteDatabase returns false when the database is absent, so both results are only
            // logged, not treated as errors.
            boolean result1 = context.deleteDatabase("webview.db");
            boolean result2 = context.deleteDatabase("webviewCache.db");
            LogCat.info(logTag,"del webview:"+result1+" webviewCache:"+result2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //内部存储
        File appCacheDir = new File(context.getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        File webviewCacheChromiumDir=new File(context.getCacheDir().getAbsolutePath() + "/webviewCacheChromium");
        LogCat.error(logTag,"appCacheDir path:" + appCacheDir.getAbsolutePath());
        LogCat.error(logTag,"webviewCacheDir path:" + webviewCacheDir.getAbsolutePath());
        LogCat.error(logTag,"webviewCacheChromiumDir path:" + webviewCacheChromiumDir.getAbsolutePath());
        // Each path is checked first; deleteFile on a missing path would only log it as absent.
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        if(webviewCacheChromiumDir.exists()){
            deleteFile(webviewCacheChromiumDir);
        }
        //外部存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Unlike the internal case, appCacheDir here is the external files directory itself,
            // so its whole content except entries named webapp is removed.
            appCacheDir= new File(context.getExternalFilesDir(null).getAbsolutePath());
            webviewCacheDir= new File(context.getExternalCacheDir().getAbsolutePath() + "/webviewCache");
            webviewCacheChromiumDir=new File(context.getExternalCacheDir().getAbsolutePath() + "/webviewCacheChromium");

            LogCat.error(logTag,"appCacheDir path:" + appCacheDir.getAbsolutePath());
            LogCat.error(logTag,"webviewCacheDir path:" + webviewCacheDir.getAbsolutePath());
            LogCat.error(logTag,"webviewCacheChromiumDir path:" + webviewCacheChromiumDir.getAbsolutePath());

            if (webviewCacheDir.exists()) {
                deleteFile(webviewCacheDir);
            }
            if(webviewCacheChromiumDir.exists()){
                deleteFile(webviewCacheChromiumDir);
            }
            if(appCacheDir.exists()){
                deleteFile(appCacheDir);
            }
        }
    }

    /**
     * Deletes plain files; for a directory it recurses into every child except entries named
     * webapp, at any depth, and leaves the directory itself in place. For example
     * cache/webviewCache/a.js is deleted while cache/webviewCache/webapp/x.js survives. A path
     * that does not exist is only logged.
     */
    private static void deleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 30951, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file.exists()) {
            if (file.isFile()) {
                LogCat.info(logTag,"del file ="+file.getAbsolutePath());
                file.delete();
                return;
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if(!"webapp".equals(files[i].getName())) {
                        deleteFile(files[i]);
                    }
                }
            }
            LogCat.info(logTag,"file path:" + file.getAbsolutePath());
        } else {
            LogCat.error(logTag,"delete file no exists " + file.getAbsolutePath());
        }
    }
}
