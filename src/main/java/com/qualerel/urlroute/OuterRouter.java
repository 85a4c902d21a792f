/*
 * Router for URIs that outside callers pass as strings; it refuses any target whose visibility is
 * INNER.
 */
package com.qualerel.urlroute;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.exception.TargetPermissionDeniedException;

public class OuterRouter extends UriRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OuterRouter(String uri) {
        // A null string is parsed as an empty URI rather than passed on.
        super(URI.fromString(uri == null ? "" : uri));
    }

    @Override
    public void checkPermission(Invoker invoker, BridgeData data) throws TargetPermissionDeniedException {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 36875, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called from UriRouter.buildBridgeData after the target has been found; only INNER is
        // refused, so every other visibility passes.
        if (data.getVisibility() == Visibility.INNER) {
            throw new TargetPermissionDeniedException(invoker, data);
        }
    }
}
