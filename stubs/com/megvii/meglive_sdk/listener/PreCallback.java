// Stand-in for the Megvii FaceID liveness SDK (com.megvii.meglive_sdk), which no registry serves:
// the answer of the pre-check.
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
