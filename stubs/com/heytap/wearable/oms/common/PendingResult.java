// Stand-in for the OPPO/HeyTap wearable SDK's pending result (not in the first commit, not served):
// the answer of a request that arrives later, handed to the callback set on it.
package com.heytap.wearable.oms.common;

public interface PendingResult<R extends Result> {
    void setResultCallback(ResultCallback<R> callback);
}
