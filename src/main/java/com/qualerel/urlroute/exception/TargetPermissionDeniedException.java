/*
 * Reports that permission to the target was denied. The message calls
 * bridgeData.getUri().toUriString(), so bridgeData and its URI must be non-null.
 */
package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class TargetPermissionDeniedException extends TargetException {
    public TargetPermissionDeniedException(Invoker invoker, BridgeData bridgeData) {
        super("Target permission denied , uri : " + bridgeData.getUri().toUriString(), invoker, bridgeData);
    }
}
