/*
 * Shared holder, reached through instance, for the URL converter, error listener and dispatcher.
 * Each UriRouter copies these in its constructor, so a later change reaches only routers created
 * afterwards. The fields start at the default constants, and each setter ignores null, leaving the
 * previous value in place.
 */
package com.qualerel.urlroute;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.urlroute.core.action.IDispatcher;
import com.qualerel.urlroute.io.UrlConverter;

public class RegisterManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static RegisterManager instance = new RegisterManager();

    private UrlConverter urlConverter;
    private RouteErrorListener errorListener;
    private IDispatcher dispatcher;

    public RegisterManager() {
        // These defaults stay in effect until URLBridge or another caller replaces them.
        urlConverter = UrlConverter.DEFAULT;
        errorListener = RouteErrorListener.NONE;
        dispatcher = IDispatcher.INSTANCE;
    }

    public IDispatcher getDispatcher() {
        return dispatcher;
    }

    public RouteErrorListener getErrorListener() {
        return errorListener;
    }

    public void setDispatcher(IDispatcher dispatcher) {
        if (dispatcher != null) {
            this.dispatcher = dispatcher;
        }
    }

    public void setErrorListener(RouteErrorListener errorListener) {
        if (errorListener != null) {
            this.errorListener = errorListener;
        }
    }

    public void setUrlConverter(UrlConverter urlConverter) {
        if (urlConverter != null) {
            this.urlConverter = urlConverter;
        }
    }

    public UrlConverter getUrlConverter() {
        return urlConverter;
    }
}
