/*
 * Fetches a patch archive described by a PatchInfo into a directory and checks its MD5 before
 * handing the file to a listener. One shared instance owns a single OkHttp client, which is
 * created once by the private constructor and reused for every download. download first looks for
 * a file that is already saved with a matching checksum and reports it at once. Otherwise it
 * enqueues an asynchronous request whose callback streams the body to disk, reports progress,
 * recomputes the MD5 and then reports success or failure. Listener calls can therefore come on the
 * caller's thread (cached file) or on an OkHttp callback thread.
 */
package com.qualerel.hotfix.utils;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.hotfix.HotFixManager;
import com.qualerel.hotfix.entity.PatchInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载工具类
 */

@NBSInstrumented
public class DownloadUtils {

    /**
     * okhttp client
     */
    private final OkHttpClient client;
    /**
     * 单例
     */
    private volatile static DownloadUtils instance;

    private DownloadUtils() {
        // The client is built once here, so every download through the singleton shares this one
        // client.
        client = NBSOkHttp3Instrumentation.init();
    }

    /**
     * 获取单例
     */
    public static DownloadUtils getInstance() {

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one. The field is
        // volatile, so no thread sees a partly built object.
        if (instance == null) {
            synchronized (DownloadUtils.class) {
                if (instance == null) {
                    instance = new DownloadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 下载
     */
    public void download(final PatchInfo patchInfo, final String savePath, final OnDownloadListener listener) {
        // A null patch or an empty directory returns silently and the listener is never called, so
        // a caller waiting on it gets no signal.
        if (patchInfo == null || TextUtils.isEmpty(savePath)) {
            return;
        }
        HotFixLog.getInstance().print("robust download start : " + patchInfo.toString());
        // savePath is joined to the name by plain concatenation, so it must end with a separator
        // to name the same file that File(dir, name) writes below. For example, "/data/p/" +
        // "a.zip" gives /data/p/a.zip.
        File zpitFile = new File(savePath + patchInfo.getName());
        // 如果文件存在且md5一致，则不用下载啦
        if (zpitFile.exists() && zpitFile.isFile()) {
            try {
                // A null checksum throws at the comparison and lands in the catch below. The
                // comparison ignores case, so "AB12" matches "ab12".
                String zipMd5 = Utils.getFileMd5(zpitFile);
                if (zipMd5.equalsIgnoreCase(patchInfo.getZipMd5())) {
                    HotFixLog.getInstance().print("robust download file exists : " + patchInfo.toString());
                    if (null != listener) {
                        listener.onDownloadSuccess(zpitFile);
                    }
                    return;
                } else {
                    // A stale file with the wrong checksum is removed before downloading again.
                    zpitFile.delete();
                }
            } catch (Exception e) {
                // If hashing fails, the file is treated as unusable and deleted as well.
                zpitFile.delete();
            }
        }

        Request request = new Request.Builder().url(patchInfo.getUrl()).build();
        // enqueue returns at once; both callbacks run later on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != listener) {
                    // Only transport failures such as no connection or a timeout arrive here; HTTP
                    // error statuses go to onResponse.
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // If the directory cannot be created, opening the output stream below throws and
                // the catch reports the failure.
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    File zipFile = new File(file, patchInfo.getName());
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(zipFile);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the integer percentage of bytes written so far. For example,
                        // 1024 of 4096 bytes gives (int)(0.25 * 100) = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (null != listener) {
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // The stream is closed before hashing, so every byte is on disk when the MD5
                    // is computed. The second close in finally has no effect on an already closed
                    // FileOutputStream.
                    fos.close();
                    String downloadMd5 = Utils.getFileMd5(zipFile);
                    // A null or different checksum deletes the new archive and reports failure, so
                    // this path never hands an unchecked file to onDownloadSuccess.
                    if (downloadMd5 == null || !downloadMd5.equalsIgnoreCase(patchInfo.getZipMd5())) {
                        zipFile.delete();
                        if (null != listener) {
                            listener.onDownloadFailed(new IOException("patch md5 mismatch"));
                        }
                        return;
                    }
                    if (null != listener) {
                        listener.onDownloadSuccess(zipFile);
                    }
                } catch (Exception e) {
                    if (null != listener) {
                        listener.onDownloadFailed(e);
                    }
                } finally {
                    // Close errors go to HotFixManager together with the patch, not to the
                    // listener.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        HotFixManager.getInstance().repprtException(e, patchInfo);
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        HotFixManager.getInstance().repprtException(e, patchInfo);
                    }
                }
            }
        });
    }

    /**
     * Receives the outcome of download: the integer percentage after each chunk written, then the
     * checked file or the cause of failure.
     */
    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
