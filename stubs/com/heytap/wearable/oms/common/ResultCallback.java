// Stand-in for the OPPO/HeyTap wearable SDK's result callback (not in the first commit, not served).
package com.heytap.wearable.oms.common;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
