/*
 * Reports a WebView load error under the type "webview_exception" with a fixed level of 3. The
 * setters store the error type, code, description, failing URL, project and network type in the
 * inherited data map. On submit it first sends a second report through a WebviewLoadMonitor built
 * from the same stored values with success set to "false", then submits itself through the base
 * class. All fields should therefore be set before submit is called.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.TraceClient;

/**
 * webview 异常监听
 */
public class WebViewExceptionMonitor extends AbstractMonitor {
    /**
     * Patch hook; each guarded method returns early when the proxy marks the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TYPE_WEBVIEW_EXCEPTION = "webview_exception";
    private static final String KEY_ERROR_TYPE = "errorType";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_DESC = "errorDesc";
    private static final String KEY_FAIL_URL = "failUrl";
    private static final String KEY_PROJECT = "project";


    /**
     * 错误码
     */
    public WebViewExceptionMonitor setErrorCode(String errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 28176,
                new Class[]{String.class}, WebViewExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_ERROR_CODE, errorCode);
        return this;

    }

    /**
     * 错误具体描述
     */
    public WebViewExceptionMonitor setErrorDesc(String error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 28177,
                new Class[]{String.class}, WebViewExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_ERROR_DESC, error);
        return this;
    }

    /**
     * error类型
     */
    public WebViewExceptionMonitor setErrorType(String errorType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorType}, this, changeQuickRedirect, false, 28175,
                new Class[]{String.class}, WebViewExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_ERROR_TYPE, errorType);
        return this;
    }

    /**
     * 加载失败的链接
     */
    public WebViewExceptionMonitor setFailUrl(String failUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{failUrl}, this, changeQuickRedirect, false, 28178,
                new Class[]{String.class}, WebViewExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_FAIL_URL, failUrl);
        return this;
    }

    /**
     * 网络类型
     */
    public WebViewExceptionMonitor setNetworkType(String networkType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28180,
                new Class[]{String.class}, WebViewExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewExceptionMonitor) proxyResult.result;
        }
        data.put("networkType", networkType);
        return this;
    }

    /**
     * 项目
     */
    public WebViewExceptionMonitor setProject(String project) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{project}, this, changeQuickRedirect, false, 28179,
                new Class[]{String.class}, WebViewExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WebViewExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_PROJECT, project);
        return this;

    }

    @Override
    public String getType() {
        return TYPE_WEBVIEW_EXCEPTION;
    }

    /**
     * Has no patch guard and ignores every stored field, so each report from this class gets level
     * 3.
     */
    @Override
    public int getDataLevel() {
        return 3;
    }


    /**
     * Copies failUrl, project, errorCode, errorType and errorDesc from this monitor's map into a
     * new load monitor; any field never set is passed on as whatever data.get returns for a
     * missing key. The network type is not copied. Any exception while building or submitting is
     * caught and printed, so a failure here never stops the caller's own submit.
     */
    private void sendTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28182, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            TraceClient.createMonitor(WebviewLoadMonitor.class).setUrl(data.get(KEY_FAIL_URL)).setProject(data.get(KEY_PROJECT)).setSuccess("false").setErrorCode(data.get(KEY_ERROR_CODE)).setErrorType(data.get(KEY_ERROR_TYPE)).setErrorDesc(data.get(KEY_ERROR_DESC)).submit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28181, new Class[0], void.class).isSupported) {
            return;
        }
        // Order matters: the derived load report goes out first, and because sendTrace swallows
        // its exceptions, super.submit still runs if that report fails. If the patch hook takes
        // over, this body sends neither report.
        sendTrace();
        super.submit();
    }
}
