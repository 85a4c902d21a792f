/*
 * Downloads web resources to local storage and serves them back to a WebView only after a content
 * check. downloadResource fetches a URL into the resource directory under the MD5 of the URL. It
 * keeps the response's content-hash header and content type, and on completion writes a
 * ResourceEntity record under the same name through a JSON object cache. getCachedResponse loads
 * that record, confirms the file exists and that its MD5 equals the stored hash, then returns a
 * stream over the file. The singleton's single cacheHandler takes a file name through setFileName
 * before each read or write, so that name is state shared by every caller.
 */
package com.qualerel.android.module.webapp.utils;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.batchloader.LoaderCallback;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.batchloader.LoaderInfo;
import com.qualerel.batchloader.error.DownloadException;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.file.AndroidQUtils;
import com.qualerel.webview.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * WebView 资源的本地下载与缓存管理
 */
public class WebResourceCacheManager {

    /**
     * Created on first use by getInstance.
     */
    private static WebResourceCacheManager instance;

    /**
     * Stores ResourceEntity records as JSON in the "WebResourceCache" directory, separate from the
     * downloaded files.
     */
    private CacheHandler cacheHandler;

    /**
     * The synchronized method makes concurrent first calls build a single instance with a
     * configured handler.
     */
    public static synchronized WebResourceCacheManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30897, new Class[]{}, WebResourceCacheManager.class);
        if (proxyResult.isSupported) {
            return (WebResourceCacheManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new WebResourceCacheManager();
            instance.cacheHandler = Cache
                .getInstance(TongChengApplication.getApplication().getApplicationContext())
                .createHandler(false, true, CacheHandler.Format.OBJ_JSON)
                .useInnerLocation()
                .setDirectory("WebResourceCache");
        }
        return instance;
    }

    private String getCacheDir() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30900, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The downloaded files are saved here, under the app's disk files directory.
        return AndroidQUtils.getDiskFilesDir(BaseApplication.getContext(), null).getPath() + "/TongCheng/webapp/resource_cache";
    }

    /**
     * 根据 url 查找本地缓存，缓存文件的 ContentHash 与记录一致时返回缓存的资源，否则返回 null
     */
    public WebResourceResponse getCachedResponse(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 30898, new Class[]{String.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }

        // Both public methods stop without doing anything when this path is empty.
        if (getCacheDir().length() <= 0) {
            return null;
        }

        //取出对应url的信息
        String fileName = MD5.hash(url);

        //获取缓存信息
        cacheHandler.setFileName(fileName);
        // A URL that was never downloaded, or whose download did not complete, has no record, so
        // the method returns null.
        ResourceEntity resourceEntity = (ResourceEntity) cacheHandler.getObject(ResourceEntity.class);
        if (resourceEntity == null) {
            return null;
        }

        //判断缓存文件是否存在
        File file = new File(resourceEntity.localPath);
        if (!file.exists()) {
            return null;
        }

        URLInfo urlInfo = resourceEntity.urlInfo;
        if (urlInfo == null) {
            return null;
        }

        //取出对应文件的ContentHash
        String contentHash = urlInfo.contentHash;
        if (contentHash == null) {
            return null;
        }

        //计算当前文件的ContentHash
        String fileHash = null;
        try {
            // An IOException leaves fileHash null, which means the cache is not used.
            fileHash = MD5.getFileMD5(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //返回File
        if (fileHash != null && contentHash.equals(fileHash)) {
            try {
                FileInputStream fin = new FileInputStream(file.getPath());
                String mimeType = urlInfo.contentType;
                // An empty content type also gives null. The encoding is always "UTF-8".
                if (mimeType.length() > 0) {
                    return new WebResourceResponse(mimeType, "UTF-8", fin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void downloadResource(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 30899, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCacheDir().length() <= 0) {
            return;
        }

        String fileName = MD5.hash(url);

        // Shared by the callbacks: onConnected fills it, onDownloading checks it, and onCompleted
        // stores it.
        final URLInfo urlInfo = new URLInfo();
        LoaderInfo loaderInfo = new LoaderInfo.Builder()
                .setUrl(url)
                .setDirectory(getCacheDir())
                .setFileName(fileName)
                .build();

        final LoaderExecutor loaderExecutor = LoaderExecutor.getInstance();
        loaderExecutor.download(loaderInfo, new LoaderCallback() {

            @Override
            public void onConnected(String loaderId, long totalSize, long currentOffset, boolean isAcceptRanges, HttpURLConnection connection) {
                if (PatchProxy.proxy(new Object[]{loaderId, totalSize, currentOffset, new Byte(isAcceptRanges ? (byte) 1 : (byte) 0), connection}, this, changeQuickRedirect, false, 30901, new Class[]{String.class, long.class, long.class, boolean.class, HttpURLConnection.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The hash comes from the "x-amz-meta-content-hash" response header and is later
                // compared with the MD5 of the file.
                String contentHash = connection.getHeaderField("x-amz-meta-content-hash");
                urlInfo.contentHash = contentHash;
                urlInfo.contentType = connection.getContentType();
            }

            @Override
            public void onDownloading(String loaderId, long totalSize, long currentOffset, int progress) {
                if (PatchProxy.proxy(new Object[]{loaderId, totalSize, currentOffset, progress}, this, changeQuickRedirect, false, 30902, new Class[]{String.class, long.class, long.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }

                //响应中没有contentHash时无法校验缓存，中断下载
                String contentHash = urlInfo.contentHash;
                // An empty header value cancels the download just as a missing header does.
                if (contentHash == null || "".equals(contentHash)) {
                    loaderExecutor.cancelDownload(loaderId);
                }
            }

            @Override
            public void onCompleted(String loaderId, String path) {
                if (PatchProxy.proxy(new Object[]{loaderId, path}, this, changeQuickRedirect, false, 30903, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                LogCat.debug("WebResourceCacheManager", "success：" + path);
                // The record is written only after the download completes, so a lookup made
                // earlier finds nothing. setFileName must come before putObject because the
                // handler is shared.
                cacheHandler.setFileName(fileName);
                ResourceEntity resourceEntity = new ResourceEntity();
                resourceEntity.urlInfo = urlInfo;
                resourceEntity.localPath = path;
                cacheHandler.putObject(resourceEntity);
            }

            @Override
            public void onFailed(String loaderId, DownloadException e) {
                if (PatchProxy.proxy(new Object[]{loaderId, e}, this, changeQuickRedirect, false, 30904, new Class[]{String.class, DownloadException.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogCat.debug("WebResourceCacheManager", "fail：" + e);
                // No record is written on failure, so getCachedResponse keeps returning null for
                // this URL.
                super.onFailed(loaderId, e);
            }
        });
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The record saved per URL: the response metadata and the path of the downloaded file.
     */
    public class ResourceEntity {
        public URLInfo urlInfo;
        public String localPath;

        private ResourceEntity() {}
    }

    /**
     * Metadata taken from the download response, used for the check and the MIME type.
     */
    public class URLInfo {
        public String contentHash;
        public String contentType;

        private URLInfo() {}
    }

}
