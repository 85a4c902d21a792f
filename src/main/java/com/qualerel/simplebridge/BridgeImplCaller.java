package com.qualerel.simplebridge;

import android.content.Intent;

import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * Receives the calls a page makes on the generated JavaScript objects and sends the results back.
 */
public interface BridgeImplCaller {

    void call(String serviceName, String method, String jsonStrParams);

    void sendResult(H5CallContentWrapper h5CallContent, Object cbObject);

    void sendResult(String serviceName, String method, String ret, String callbackId, String fail);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void setWhiteListChecker(WhiteListChecker checker);
}
