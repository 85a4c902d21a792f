package com.qualerel.simplebridge;

import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * Hands the result of a bridge function back to the page.
 */
public interface BridgeCallBack {

    void onResult(H5CallContentWrapper h5CallContent, Object object);

    void onResult(String serviceName, String method, String ret, String callbackId);

    void onResult(String serviceName, String method, String ret, String callbackId, String fail);
}
