// Stand-in for the Tencent Turing risk-control SDK (com.tencent.turingfd), which no registry serves:
// the answer of a risk detection.
package com.tencent.turingfd.sdk.base;

public class RiskDetectResp {
    private final int errorCode;
    private final String deviceToken;

    RiskDetectResp(int errorCode, String deviceToken) {
        this.errorCode = errorCode;
        this.deviceToken = deviceToken;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** null when the detection failed */
    public String getDeviceToken() {
        return deviceToken;
    }
}
