/*
 * Reports that the target was interrupted. The message calls bridgeData.getUri().toUriString(), so
 * bridgeData and its URI must be non-null.
 */
package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class TargetInterruptException extends TargetException {
    public TargetInterruptException(Invoker invoker, BridgeData bridgeData) {
        super("Target interrupt , uri : " + bridgeData.getUri().toUriString(), invoker, bridgeData);
    }
}
