/*
 * Handles WebView link navigation and resource loading for hybrid pages. shouldOverrideUrlLoading
 * decides per URL scheme whether the app handles a link itself (dialer, mail, SMS, in-app routing,
 * whitelisted schemes) or lets the WebView load it. shouldInterceptRequest records page and
 * resource hosts for ad filtering. For URLs under a known host prefix, it strips the prefix and
 * serves the file from a downloaded component package or from the resource disk cache, counting
 * hits and misses in WebappConstant. The static lastPageUrl is shared by all callers to spot page
 * changes, and resetLastPageUrl clears it.
 */
package com.qualerel.android.module.webapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.jump.URLPaserUtils;
import com.qualerel.android.module.jump.core.BlockLinks;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.WebappConstant;
import com.qualerel.android.module.webapp.entity.http.reqbody.SaveClientCrashReqBody;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.widget.dialog.list.ListDialogUtil;
import com.qualerel.cache.io.IOUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.WebResourceResponse;
import com.qualerel.webview.WebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 处理 WebView 的链接跳转，并拦截资源请求从本地组件包读取资源文件
 */
public class WebviewClientHandler {

    /**
     * 动态组件相关接口前缀
     */
    public static String[] hostPrefixes = {"http://10.101.66.107:8481/wrntest/component/",
            "http://203.0.113.10:8010/youlun/urltest/component/",
            "http://203.0.113.20:5013/hc/",
            "http://app.host.example/hc/",
            "https://app.host.example/hc/",
            "http://css.cdn.example/touch/hb/c/",
            "https://css.cdn.example/touch/hb/c/",
            "http://js.cdn.example/touch/hb/c/",
            "https://js.cdn.example/touch/hb/c/",
            "http://img1.cdn.example/touch/hb/c/",
            "https://img1.cdn.example/touch/hb/c/",
            "http://file.cdn.example/jinfu/",
            "https://file.cdn.example/jinfu/"}; //注意顺序

    /**
     * Extensions, without the dot and matched case-sensitively, for which a file missing from a
     * package falls back to the resource disk cache.
     */
    private static final String[] resourceExtensions = {"html", "js", "css", "png", "jpg", "svg", "gif"};

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page URL last seen by shouldInterceptRequest; a different non-null page URL triggers
     * markInitComplete once and replaces it.
     */
    private static String lastPageUrl = "";

    private static WebResourceResponse loadCachedResource(String projectId, String fileName, String relativeUrlPath, String resUrl) throws Exception {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId, fileName, relativeUrlPath, resUrl}, null, changeQuickRedirect, true, 30955, new Class[]{String.class, String.class, String.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }

        // The project is refreshed before its directory is resolved, so the lookup sees the
        // package state after any pending update.
        HybridUpgrade.getInstance().getLocalServiceInstance().refreshIfNeeded(projectId);
        File rootDir = HybridUpgrade.getInstance().getPackageFileSystem().getProject(projectId).getIdDir();
        File file = new File(rootDir, relativeUrlPath);
        // The canonical-path check keeps paths such as proj/../other/a.js from reaching files
        // outside the project directory; such requests return null and load normally.
        if (!isInsideDir(rootDir, file)) {
            return null;
        }
        if (file.exists()) {
            InputStream fileInputStream = new BufferedInputStream(new FileInputStream(file.getPath()));
            String mimeType = resolveMimeType(fileName);
            if (TextUtils.isEmpty(mimeType)) {
                // guessContentTypeFromStream needs mark/reset, which the BufferedInputStream
                // supplies, so the same stream can still feed the response afterwards.
                mimeType = guessMimeTypeFromStream(fileInputStream);
            }
            if (!TextUtils.isEmpty(mimeType)) {
                // Reports "1" for a hit from the local package, distinct from the "2" that
                // getCachedResponse reports for a disk-cache hit.
                TransferAPM2Trend.reportResCache("1");
                return new WebResourceResponse(mimeType, "UTF-8", fileInputStream);
            } else {
                // With no MIME type no response is built, so the opened stream is closed here and
                // null is returned.
                IOUtils.closeQuietly(fileInputStream);
            }
        } else {

            // A file missing from the package falls back to the disk cache, keyed by the full URL,
            // only when it has a listed resource extension; other missing files give null.
            if (hasResourceExtension(fileName)) {
                return getCachedResponse(resUrl);
            }
        }
        return null;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // Appending the separator stops /data/proj2/a.js from counting as inside /data/proj, while
        // the equals check still accepts the directory itself.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Returns true when the link is handled here and the WebView must not load it, false when the
     * WebView should load it. The checks run in a fixed order, so a URL matching several rules
     * takes the first.
     */
    public static boolean shouldOverrideUrlLoading(IWebapp webapp, WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webapp, view, url}, null, changeQuickRedirect, true, 30953, new Class[]{IWebapp.class, WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (webapp == null) {
            return false;
        }
        if(!TextUtils.isEmpty(url)) {
            // Only this check lowercases the URL, so TEL:123 dials while the later scheme checks
            // are case-sensitive. substring(4) drops the four characters of tel:, and if dialing
            // throws, the URL continues through the checks below.
            if (url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
                try {
                    ListDialogUtil.dialPhone(view.getContext(), url.substring(4));
                    return true;
                } catch (Exception e) {
                }
            }
        }
        LogCat.info("wrn 打开链接", url);
        if (MailTo.isMailTo(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
            }
            // True is returned even when starting the activity failed, so an unopened mailto link
            // is dropped rather than loaded.
            return true;
        } else if (url.startsWith("sms:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("tctravel") || url.contains("tcwv") || url.startsWith("http://mobile.portal.example/internal") || url.startsWith("tctclient")) {
            if (BlockLinks.shouldBlockLink(url)) {
                if (!MemoryCache.Instance.isLogin()) {
                    URLBridge.createInnerRouter("account", "login").setJumpCode(1234).routeFromContext(view.getContext());
                } else {
                    webapp.getWebView().loadUrl(webapp.getWebView().getUrl());
                }
                return true;
            } else {
                URLBridge.createOuterRouter(url).routeFromInvoker(Invoker.create(view.getContext(), webapp));
                return true;
            }
        } else if (url.startsWith("http") || url.startsWith("file")) {
            webapp.getWebappMsgHandler().sendEmptyMessage(19);
            URLPaserUtils.applyTraceTags(url);
            return false;// 继续加载显示页面
        } else if (WhiteListTools.isWhiteListScheme(url)) {
            // A whitelisted scheme opens only when the current page URL is itself whitelisted for
            // schemes; in both cases true is returned, so the WebView never loads it.
            if (WhiteListTools.isInWhiteList(webapp.getWebView().getUrl(), WhiteListTools.UrlType.SCHEME)) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
            return true;
        }
        // Any other URL, such as an unlisted custom scheme, is left to the WebView.
        return false;
    }

    /**
     * Returns the first hostPrefixes entry, in array order, that resUrl starts with, so array
     * order decides the winner when several match; a null or empty URL, or one under no prefix,
     * gives null.
     */
    private static String findMatchingPrefix(String resUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resUrl}, null, changeQuickRedirect, true, 30962, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(resUrl)) {
            String[] prefixes = hostPrefixes;
            for (String prefix : prefixes) {
                if (resUrl.startsWith(prefix)) {
                    return prefix;
                }
            }
        }
        return null;
    }

    /**
     * The name is lowercased first, so logo.JPEG gives image/jpeg; an unlisted extension gives an
     * empty string, which resolveMimeType treats as no match.
     */
    private static String mimeTypeByExtension(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 30963, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filenameLowerCase = fileName.toLowerCase();
        if (!TextUtils.isEmpty(filenameLowerCase)) {
            if (filenameLowerCase.endsWith(".html")) {
                return "text/html";
            } else if (filenameLowerCase.endsWith(".js")) {
                return "application/x-javascript";
            } else if (filenameLowerCase.endsWith(".css")) {
                return "text/css";
            } else if (filenameLowerCase.endsWith(".png")) {
                return "image/png";
            } else if (filenameLowerCase.endsWith(".gif")) {
                return "image/gif";
            } else if (filenameLowerCase.endsWith(".svg")) {
                return "image/svg+xml";
            } else if (filenameLowerCase.endsWith(".txt")) {
                return "text/plain";
            } else if (filenameLowerCase.endsWith(".jpg") || filenameLowerCase.endsWith(".jpeg")) {
                return "image/jpeg";
            }
        }
        return "";
    }

    /**
     * Serves from disk only when the androidComResSwitch setting equals "1". On a hit it reports
     * "2" and returns the stored response. On a miss it starts a download and returns null, so
     * this request goes to the network and a later one for the same URL can be served from disk.
     */
    private static WebResourceResponse getCachedResponse(String resUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resUrl}, null, changeQuickRedirect, true, 30956, new Class[]{String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        WebResourceResponse webResourceResponse = null;
        if (("1".equals(SettingUtil.getInstance().getSwitchObject().androidComResSwitch))) {
            if (WebResourceCacheManager.getInstance().getCachedResponse(resUrl) != null) {
                LogCat.error("WebResourceCacheManager", "disk：" + resUrl);
                TransferAPM2Trend.reportResCache("2");
                webResourceResponse = WebResourceCacheManager.getInstance().getCachedResponse(resUrl);
            } else {
                LogCat.error("WebResourceCacheManager", "network：" + resUrl);
                WebResourceCacheManager.getInstance().downloadResource(resUrl);
            }
        } else {
            LogCat.error("WebResourceCacheManager", "null：" + resUrl);
        }
        return webResourceResponse;
    }

    private static String resolveMimeType(String fileName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 30959, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The fixed table is tried first; URLConnection.guessContentTypeFromName may return null
        // for unknown names, and then loadCachedResource sniffs the file content.
        String result = mimeTypeByExtension(fileName);
        if (TextUtils.isEmpty(result)) {
            return URLConnection.guessContentTypeFromName(fileName);
        }
        return result;
    }

    private static String guessMimeTypeFromStream(InputStream bin) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bin}, null, changeQuickRedirect, true, 30960, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return URLConnection.guessContentTypeFromStream(bin);
    }

    private static boolean isCommonPackage(String projectId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId}, null, changeQuickRedirect, true, 30958, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only projects listed by the provider's commonPackages are served locally; an empty id,
        // or a provider returning null, yields false.
        if (TextUtils.isEmpty(projectId)) {
            return false;
        }

        String[] commonPackages = HybridUpgrade.getInstance().getProvider().commonPackages();
        List<String> commonPackageArrayList = commonPackages == null ? new ArrayList<String>() : Arrays.asList(commonPackages);

        if (commonPackageArrayList.contains(projectId)) {
            return true;
        }
        return false;
    }

    private static boolean hasResourceExtension(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 30957, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The text after the last dot decides. a.min.js gives js and true, while README, or a.
        // after split drops the trailing empty part, leaves one element and gives false. A.JS
        // gives false because matching is case-sensitive.
        String[] suffix = fileName.split("\\.");
        if (suffix.length >= 2) {
            String last = suffix[suffix.length - 1];
            return Arrays.asList(resourceExtensions).contains(last);
        } else {
            return false;
        }
    }

    /**
     * webapp结构化分享数据透传
     */
    public static void injectShareParams(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, null, changeQuickRedirect, true, 30965, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Five scripts from WebappStringHandler.buildElementScript are loaded in a fixed order,
        // each pairing a name with a page element such as title or tcshareurl.
        webView.loadUrl(WebappStringHandler.buildElementScript("showSource", "title",
                true));
        webView.loadUrl(WebappStringHandler.buildElementScript("setTcshareurl",
                "tcshareurl", false));
        webView.loadUrl(WebappStringHandler.buildElementScript("setTcshareimg",
                "tcshareimg", false));
        webView.loadUrl(WebappStringHandler.buildElementScript("setTcsharetext",
                "tcsharetext", false));
        webView.loadUrl(WebappStringHandler.buildElementScript("setTcsharedesc",
                "tcDesc", false));
    }

    public static void resetLastPageUrl() {
        // Clearing it makes the next intercepted request with a non-null page URL call
        // markInitComplete again, even for the same page.
        lastPageUrl = "";
    }

    public static void reportLoadError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, null, changeQuickRedirect, true, 30964, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The report's description joins the SDK level, error code, description and failing URL,
        // and the failing URL is also set as the report's url.
        SaveClientCrashReqBody reqBody = new SaveClientCrashReqBody();
        reqBody.errorType = "3";
        reqBody.errorCode = errorCode + "";
        reqBody.errorDesc = "apiInt = " + Build.VERSION.SDK_INT + ", errorCode: " + errorCode + ", errorDesc: " + description + ",failUrl: " + failingUrl;
        reqBody.url = failingUrl;
        TransferAPM2Trend.reportClientCrash(reqBody);

    }

    private static void reportCacheMiss(String projectId, String resUrl, String relativePath) {
        if (PatchProxy.proxy(new Object[]{projectId, resUrl, relativePath}, null, changeQuickRedirect, true, 30961, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports only when both projectId and resUrl are non-empty, so the bridge branch's call
        // with an empty projectId reports nothing. Otherwise it sends whether the project's info
        // file and the requested file exist.
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(resUrl)) {
            File bridgeFile = HybridUpgrade.getInstance().getPackageFileSystem().getProject(projectId).getInfoFile();
            File zipFile = new File(HybridUpgrade.getInstance().getPackageFileSystem().getProject(projectId).getIdDir(), relativePath);
            TransferAPM2Trend.reportLocalFileStatus(resUrl, bridgeFile.exists(), zipFile.exists());
        }

    }

    public static WebResourceResponse shouldInterceptRequest(Context context, WebView webView, String resUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, webView, resUrl}, null, changeQuickRedirect, true, 30954, new Class[]{Context.class, WebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        // Returns a response that serves resUrl locally, or null to let the WebView fetch it. Only
        // URLs under a hostPrefixes entry can be served: files of a common package, or bridge.*
        // files directly under a prefix.
        String matchedPrefix = findMatchingPrefix(resUrl);
        // The page URL is known only when the context is a WebViewActivity; otherwise it is null
        // and the page-change check is skipped.
        String pageUrl = (context instanceof WebViewActivity) ? ((WebViewActivity) context).getURL() : null;
        // 检测页面url是否发生变化，如果发生变化，则调用 WebappTrendForH5LoadTime.markInitComplete
        if (pageUrl != null && !pageUrl.equals(lastPageUrl)) {
            WebappTrendForH5LoadTime.markInitComplete(pageUrl);
            lastPageUrl = pageUrl;
        }
        WebResourceResponse response = null;

        long start = SystemClock.elapsedRealtime();
        try {
            // For a trusted page host, resources not judged external are recorded against the
            // page; for other pages the page host is recorded unless it is empty or an IP address.
            // Exceptions are ignored, so a filtering failure does not stop the request.
            if (ADFilterTools.isTrustedHostUrl(pageUrl)) {
                if (!ADFilterTools.isExternalUrl(resUrl)) {
                    LogCat.error("wrn webview", "not in WhiteList resurl:" + resUrl+" pageUrl:"+pageUrl);
                    ADFilterTools.addPageResource(pageUrl, resUrl);
                }
            } else {
                if (!TextUtils.isEmpty(pageUrl) && !ADFilterTools.isIpUrl(pageUrl)) {
                    ADFilterTools.recordHostPage(pageUrl);
                }
            }
        } catch (Exception ignore) {
        }
        // The bookkeeping time is logged only when it reaches 5 ms or more.
        if ((SystemClock.elapsedRealtime() - start) >= 5) {
            LogCat.debug("wrn webview", "cost time:" + (SystemClock.elapsedRealtime() - start));
        }
        if (!TextUtils.isEmpty(matchedPrefix)) {
            String relativeUrlPath = null;
            // The shorter of the part before ? and the part before # is kept. For example
            // P/proj/a.js?v=1#top splits to P/proj/a.js and P/proj/a.js?v=1, so P/proj/a.js is
            // kept, and with prefix P removed, relativeUrlPath is proj/a.js.
            String[] splitRestUrlArray = resUrl.split("\\?");//去除url后面拼接的参数
            String[] splitRestUrlArray2 = resUrl.split("#");
            if (splitRestUrlArray[0].length() > splitRestUrlArray2[0].length()) {
                relativeUrlPath = splitRestUrlArray2[0].replace(matchedPrefix, "");
            } else {
                relativeUrlPath = splitRestUrlArray[0].replace(matchedPrefix, "");
            }
            if (!TextUtils.isEmpty(relativeUrlPath)) {
                LogCat.error("WebviewClientHandler", "relativeUrlPath:" + relativeUrlPath);
                //判断是否为bridge.html或某一个组件的相对路径
                String[] splitList = relativeUrlPath.split("/");
                // Two or more segments mean a component path: the first is the project id and the
                // last the file name, so proj/css/a.css gives proj and a.css. A single segment is
                // only served when it starts with bridge.
                if (splitList.length >= 2) {
                    String projectId = splitList[0];
                    String fileName = splitList[splitList.length - 1];
                    LogCat.error("WebviewClientHandler", "fileName:" + fileName);
                    if (isCommonPackage(projectId)) {
                        try {
                            response = loadCachedResource(projectId, fileName, relativeUrlPath, resUrl);
                        } catch (Exception e) {
                            // A failed lookup stores the page URL in WebappConstant.currentPath
                            // only if none is stored yet; response stays null, so it then counts
                            // as a miss below.
                            if (TextUtils.isEmpty(WebappConstant.currentPath)) {
                                WebappConstant.currentPath = pageUrl;
                            }
                        }
                        // Requests for common packages and bridge files are counted as loads or
                        // errors; every miss is also passed to reportCacheMiss.
                        if (response != null) {
                            WebappConstant.loadCount++;
                        } else {
                            WebappConstant.errorCount++;
                            reportCacheMiss(projectId, resUrl, relativeUrlPath); // 上报Cache Miss，按照组件包查询日志
                        }
                    }
                } else {
                    if (relativeUrlPath.startsWith("bridge.")) {
                        response = getCachedResponse(resUrl);
                        if (response != null) {
                            WebappConstant.loadCount++;
                        } else {
                            WebappConstant.errorCount++;
                            reportCacheMiss("", resUrl, relativeUrlPath);
                        }
                    }
                }
            }
        }
        return response;
    }
}
