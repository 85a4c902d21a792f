/*
 * Receives routing failures from the URL router and turns them into debug logs, retries or error
 * reports. Callbacks other than illegalInvoker log only when BuildConfigHelper.isFeatureEnabled()
 * is false, then stop (targetInterrupt), re-route (targetNotFound with wakeRetry=1,
 * illegalScheme), or report. Failures that carry BridgeData go through reportError. Both that path
 * and targetNotFound end in postRouteError, which sends a TrendRouteError command with project,
 * module, an ERR_INFO description and an exception message. NOT_FOUND errors for routes in
 * ignoredRoutes are dropped there, and each method can be replaced through PatchProxy.
 */
package com.qualerel.android.initializer.app.route;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.config.intercepts.SourceTrackInterceptor;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.trend.TrendRouteError;
import com.qualerel.trend.TrendClient;
import com.qualerel.urlroute.RouteErrorListener;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

public class TCTErrorListener implements RouteErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pairs of {project, module} whose NOT_FOUND errors are not reported; isIgnoredRoute reads
     * indexes 0 and 1, so each inner array needs at least two entries.
     */
    private String[][] ignoredRoutes = {{"initializer", "debug"}};

    /**
     * Failure kinds; desc becomes the reason text of a posted route error.
     */
    public enum ERR_INFO {
        ILLEGAL_ACCESS("illegal access"),
        NOT_FOUND("target not found"),
        PERMISSION_DENIED("permission denied"),
        TARGET_UNKNOWN("target unknown");
        public static ChangeQuickRedirect changeQuickRedirect;
        public final String desc;

        private ERR_INFO(String desc) {
            this.desc = desc;
        }
    }

    @Override
    public void illegalInvoker(Invoker invoker) {
    }

    @Override
    public void targetNotFound(Invoker invoker, URI uri) {
        if (PatchProxy.proxy(new Object[]{invoker, uri}, this, changeQuickRedirect, false, 18393, new Class[]{Invoker.class, URI.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!BuildConfigHelper.isFeatureEnabled()) {
            LogCat.errorFormat("TCTErrorListener", "targetNotFound : [%s]", uri.toUriString());
        }
        // Only a wakeRetry parameter exactly equal to "1" triggers the retry. If it is absent or
        // any other value, NOT_FOUND is reported with an empty exception message. With "1", the
        // decoded url parameter is routed as an outer link from the same invoker and nothing is
        // reported.
        if (!"1".equals(uri.getParam("wakeRetry"))) {
            postRouteError(uri, ERR_INFO.NOT_FOUND, "");
            return;
        }
        URLBridge.createOuterRouter(uri.getDecodedParam("url")).routeFromInvoker(invoker);
    }

    @Override
    public void illegalScheme(Invoker invoker, Bundle extra, URI uri) {
        if (PatchProxy.proxy(new Object[]{invoker, extra, uri}, this, changeQuickRedirect, false, 18392, new Class[]{Invoker.class, Bundle.class, URI.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!BuildConfigHelper.isFeatureEnabled()) {
            LogCat.errorFormat("TCTErrorListener", "illegalScheme : [%s]", uri.toUriString());
        }
        // An illegal scheme is never reported; the full URI string and extras go to a new
        // WebSiteProcessor, which starts at once.
        new WebSiteProcessor(invoker, extra, uri.toUriString()).startProcessing();
    }

    @Override
    public void permissionDenied(Invoker invoker, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 18394, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!BuildConfigHelper.isFeatureEnabled()) {
            LogCat.errorFormat("TCTErrorListener", "permissionDenied : [%s - %s]", data.getUri().toUriString(), data.getProject());
        }
        // Permission denials are the only failures passed with needTrack true, so only they run
        // SourceTrackInterceptor before the report.
        reportError(invoker, data, ERR_INFO.PERMISSION_DENIED, null, true);
    }

    @Override
    public void targetInterrupt(Invoker invoker, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 18395, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // An interrupted target is only logged, never reported.
        if (!BuildConfigHelper.isFeatureEnabled()) {
            LogCat.errorFormat("TCTErrorListener", "targetInterrupt : [%s - %s]", data.getUri().toUriString(), data.getProject());
        }
    }

    @Override
    public void targetIllegalAccess(Invoker invoker, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 18396, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!BuildConfigHelper.isFeatureEnabled()) {
            LogCat.errorFormat("TCTErrorListener", "targetIllegalAccess : [%s - %s]", data.getUri().toUriString(), data.getProject());
        }
        reportError(invoker, data, ERR_INFO.ILLEGAL_ACCESS, null, false);
    }

    @Override
    public void unknownException(Invoker invoker, BridgeData data, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{invoker, data, throwable}, this, changeQuickRedirect, false, 18397, new Class[]{Invoker.class, BridgeData.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!BuildConfigHelper.isFeatureEnabled()) {
            LogCat.errorFormat("TCTErrorListener", "unknownException : [%s - %s] -> %s", data.getUri().toUriString(), data.getProject(), throwable.getLocalizedMessage());
        }
        reportError(invoker, data, ERR_INFO.TARGET_UNKNOWN, throwable, false);
    }

    /**
     * Reports failures that carry BridgeData: the URI is taken from data, and a null throwable
     * becomes an empty message. For example, targetIllegalAccess passes null and reports
     * ILLEGAL_ACCESS with exception "".
     */
    private void reportError(Invoker invoker, BridgeData data, ERR_INFO errInfo, Throwable throwable, Boolean needTrack) {
        Object[] args = {invoker, data, errInfo, throwable, needTrack};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(args, this, redirect, false, 18398, new Class[]{Invoker.class, BridgeData.class, ERR_INFO.class, Throwable.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (needTrack) {
            // Tracking runs before the error is posted.
            new SourceTrackInterceptor().intercept(invoker, data);
        }
        String str = "";
        if (throwable != null) {
            // getLocalizedMessage can itself return null, which is then posted as the exception.
            str = throwable.getLocalizedMessage();
        }
        postRouteError(data.getUri(), errInfo, str);
    }

    private void postRouteError(URI uri, ERR_INFO errInfo, String exception) {
        if (PatchProxy.proxy(new Object[]{uri, errInfo, exception}, this, changeQuickRedirect, false, 18399, new Class[]{URI.class, ERR_INFO.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String project = uri.getProject();
        String module = uri.getModule();
        // A null errInfo yields an empty reason instead of failing.
        String reason = errInfo == null ? "" : errInfo.desc;
        // Only NOT_FOUND is filtered. For example, project "initializer" and module "debug" with
        // NOT_FOUND return here, while PERMISSION_DENIED for the same route is still posted.
        if (errInfo == ERR_INFO.NOT_FOUND && isIgnoredRoute(project, module)) {
            return;
        }
        // isRelease is "1" when isFeatureEnabled() is true and "0" otherwise; that flag also
        // switches the debug logging off.
        TrendClient.newCommand(TrendRouteError.class).project(project).module(module).reason(reason).exception(exception).isRelease(BuildConfigHelper.isFeatureEnabled() ? "1" : "0").post();
    }

    private boolean isIgnoredRoute(String project, String module) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{project, module}, this, changeQuickRedirect, false, 18400, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty or null project or module never matches, so such NOT_FOUND errors are always
        // reported.
        if (TextUtils.isEmpty(project) || TextUtils.isEmpty(module)) {
            return false;
        }
        // Linear scan; both parts must match, compared null-safely by TextUtils.equals.
        for (String[] route : ignoredRoutes) {
            if (TextUtils.equals(route[0], project) && TextUtils.equals(route[1], module)) {
                return true;
            }
        }
        return false;
    }
}
