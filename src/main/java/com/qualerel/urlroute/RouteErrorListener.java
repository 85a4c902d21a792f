/*
 * Callback for route failures, with one method per kind of failure. Each method receives the
 * invoker and whatever URI, target data, extras or cause is known at that point. NONE implements
 * every method as a no-op and is RegisterManager's starting listener, so failures are silent until
 * a real listener is registered.
 */
package com.qualerel.urlroute;

import android.os.Bundle;

import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public interface RouteErrorListener {

    void targetNotFound(Invoker invoker, URI uri);

    void targetInterrupt(Invoker invoker, BridgeData data);

    void targetIllegalAccess(Invoker invoker, BridgeData data);

    void permissionDenied(Invoker invoker, BridgeData data);

    void illegalInvoker(Invoker invoker);

    void illegalScheme(Invoker invoker, Bundle extras, URI uri);

    void unknownException(Invoker invoker, BridgeData data, Throwable cause);

    /**
     * Shared stateless instance whose empty bodies drop each report.
     */
    RouteErrorListener NONE = new RouteErrorListener() {
        @Override
        public void targetNotFound(Invoker invoker, URI uri) {

        }

        @Override
        public void targetInterrupt(Invoker invoker, BridgeData data) {

        }

        @Override
        public void targetIllegalAccess(Invoker invoker, BridgeData data) {

        }

        @Override
        public void permissionDenied(Invoker invoker, BridgeData data) {

        }

        @Override
        public void illegalInvoker(Invoker invoker) {

        }

        @Override
        public void illegalScheme(Invoker invoker, Bundle extras, URI uri) {

        }

        @Override
        public void unknownException(Invoker invoker, BridgeData data, Throwable cause) {

        }
    };
}
