/*
 * Receives a hybrid web page's error report and adds project, site, device, network and location
 * details to it. It then forwards the report to two channels: a WebViewExceptionMonitor submitted
 * through TraceClient and a TrendHybridWebViewError command posted through TrendClient. The
 * failUrl decides which page identity is derived: local file URLs yield a projectId, and other
 * URLs yield a domain and webSite. ErrorInfoReqBody holds these derived values, and both channels
 * read them from it. callBack is never invoked, so the page receives no reply.
 */
package com.qualerel.android.module.webapp.bridge.web;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.WebViewExceptionMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.module.trend.hybrid.TrendHybridWebViewError;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.entity.http.reqbody.ErrorInfoReqBody;
import com.qualerel.android.module.webapp.entity.web.params.ErrorInfoParamsObject;
import com.qualerel.location.LocationClient;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.Network;

@TcBridge(obj = "_tc_ntv_web", func = "send_error_info")
public class SendErrorInfo extends BaseBridgeFun {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(final H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30665, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ErrorInfoParamsObject> callContentObject = h5CallContent.getH5CallContentObject(ErrorInfoParamsObject.class);
        // Without parameters nothing is reported.
        if (callContentObject == null || callContentObject.param == null) {
            return;
        }
        ErrorInfoReqBody errorInfoReqBody = new ErrorInfoReqBody();
        errorInfoReqBody.projectName = callContentObject.param.projectName;
        errorInfoReqBody.errorCode = callContentObject.param.errorCode;
        errorInfoReqBody.errorDesc = callContentObject.param.errorDesc;
        errorInfoReqBody.failUrl = callContentObject.param.failUrl;
        if (!TextUtils.isEmpty(errorInfoReqBody.failUrl) && errorInfoReqBody.failUrl.startsWith("file")) {
            String projectFilePath = errorInfoReqBody.failUrl.replace("file://" + HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getPath() + "/", "");
            if (!TextUtils.isEmpty(projectFilePath)) {
                errorInfoReqBody.projectId = projectFilePath.split("/")[0];
            }
        } else {
            String failUrl = errorInfoReqBody.failUrl;
            if (!TextUtils.isEmpty(failUrl)) {
                String failUrlBeforeQuery = failUrl.split("\\?")[0];
                String[] chain = failUrlBeforeQuery.split("/");
                if (chain.length >= 3) {
                    String webName = chain.length >= 5 ? chain[3] : "";
                    errorInfoReqBody.domain = chain[0] + "//" + chain[2];
                    errorInfoReqBody.webSite = errorInfoReqBody.domain + (TextUtils.isEmpty(webName) ? "" : "/" + webName);
                }
            }
        }

        errorInfoReqBody.networkproviders = String.valueOf(Network.getNetworkOperator(TongChengApplication.getApplication().getApplicationContext()));
        // release carries the BuildConfigHelper feature flag as the text true or false.
        errorInfoReqBody.release = String.valueOf(BuildConfigHelper.isFeatureEnabled());
        String cityName = LocationClient.getOrCreatePlace().getCityName();
        // Falls back to the cached location place when the location client has no city name.
        if (TextUtils.isEmpty(cityName)) {
            cityName = MemoryCache.Instance.getLocationPlace().getLocationInfo().getCity();
        }
        errorInfoReqBody.cityName = cityName;
        errorInfoReqBody.deviceName = Build.MODEL;
        errorInfoReqBody.osName = Build.VERSION.RELEASE;
        errorInfoReqBody.sdkInt = String.valueOf(Build.VERSION.SDK_INT);

        // Each value taken from the request or from the derived fields is replaced by an empty
        // string when null or empty, so the monitor never receives null for these.
        TraceClient.createMonitor(WebViewExceptionMonitor.class)
                .setErrorCode(TextUtils.isEmpty(callContentObject.param.errorCode) ? "" : callContentObject.param.errorCode)
                .setErrorDesc(TextUtils.isEmpty(callContentObject.param.errorDesc) ? "" : callContentObject.param.errorDesc)
                .setFailUrl(TextUtils.isEmpty(callContentObject.param.failUrl) ? "" : callContentObject.param.failUrl)
                .setProject(TextUtils.isEmpty(errorInfoReqBody.projectId) ? "" : errorInfoReqBody.projectId)
                .setNetworkType(NetworkTypeUtil.getNetworkType(TongChengApplication.getApplication().getApplicationContext()))
                .submit();
        // The trend command carries the same error fields plus domain, website and the device and
        // network values gathered above. City and network provider are passed as collected,
        // without the empty-string substitution.
        TrendClient.newCommand(TrendHybridWebViewError.class)
                .errorCode(TextUtils.isEmpty(callContentObject.param.errorCode) ? "" : callContentObject.param.errorCode)
                .errorDesc(TextUtils.isEmpty(callContentObject.param.errorDesc) ? "" : callContentObject.param.errorDesc)
                .failUrl(TextUtils.isEmpty(callContentObject.param.failUrl) ? "" : callContentObject.param.failUrl)
                .domain(TextUtils.isEmpty(errorInfoReqBody.domain) ? "" : errorInfoReqBody.domain)
                .website(TextUtils.isEmpty(errorInfoReqBody.webSite) ? "" : errorInfoReqBody.webSite)
                .project(TextUtils.isEmpty(errorInfoReqBody.projectId) ? "" : errorInfoReqBody.projectId)
                .netProvider(errorInfoReqBody.networkproviders)
                .city(errorInfoReqBody.cityName)
                .isRelease(BuildConfigHelper.isFeatureEnabled() + "")
                .deviceName(errorInfoReqBody.deviceName)
                .osName(errorInfoReqBody.osName)
                .sdkVersion(String.valueOf(Build.VERSION.SDK_INT))
                .post();
    }
}
