// Stand-in for the Tencent Turing risk-control SDK (com.tencent.turingfd), which no registry serves:
// device identifiers that the app hands to the SDK.
package com.tencent.turingfd.sdk.base;

public interface ITuringDeviceInfoProvider {
    String getAndroidId();

    String getImei();

    String getImsi();
}
