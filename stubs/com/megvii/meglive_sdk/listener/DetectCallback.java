// Stand-in for the Megvii FaceID liveness SDK (com.megvii.meglive_sdk), which no registry serves:
// the answer of the liveness detection.
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
