/*
 * Reports that access to the target failed. The message calls bridgeData.getUri().toUriString(),
 * so bridgeData and its URI must be non-null.
 */
package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class TargetIllegalAccessException extends TargetException {
    public TargetIllegalAccessException(Invoker invoker, BridgeData bridgeData) {
        super("Target access failed , uri : " + bridgeData.getUri().toUriString(), invoker, bridgeData);
    }
}
