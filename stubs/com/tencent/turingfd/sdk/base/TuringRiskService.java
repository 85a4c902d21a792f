// Stand-in for the Tencent Turing risk-control SDK (com.tencent.turingfd), which no registry serves.
// The real SDK has its server issue the token; this one derives it on the device from the device
// identifiers, the channel and the package (SHA-256, hex), so one device keeps one token.
package com.tencent.turingfd.sdk.base;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class TuringRiskService {
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_FAILED = -2;

    public static RiskDetectResp reqRiskDetectV2(Context context, boolean needDeviceToken) {
        TuringSDK conf = TuringSDK.current;
        if (conf == null) {
            return new RiskDetectResp(ERROR_NOT_INIT, null);
        }
        if (!needDeviceToken) {
            return new RiskDetectResp(0, null);
        }
        try {
            ITuringDeviceInfoProvider info = conf.deviceInfoProvider;
            String source = (info == null ? "" : info.getAndroidId() + "|" + info.getImei() + "|" + info.getImsi())
                    + "|" + conf.channel + "|" + context.getPackageName();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new RiskDetectResp(0, sb.toString());
        } catch (Exception e) {
            return new RiskDetectResp(ERROR_FAILED, null);
        }
    }
}
