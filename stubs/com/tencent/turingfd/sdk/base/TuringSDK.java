// Stand-in for the Tencent Turing risk-control SDK (com.tencent.turingfd), which no registry serves.
// The configuration is built and checked here; init keeps it for TuringRiskService.
package com.tencent.turingfd.sdk.base;

import android.content.Context;

public class TuringSDK {
    /** init result codes */
    public static final int OK = 0;
    public static final int ERROR_NO_CONTEXT = 1;
    public static final int ERROR_NO_AGREEMENT = 2;
    public static final int ERROR_NO_CHANNEL = 3;

    static volatile TuringSDK current;

    final Context context;
    final ITuringPrivacyPolicy privacyPolicy;
    final int channel;
    final ITuringDeviceInfoProvider deviceInfoProvider;

    private TuringSDK(Builder builder) {
        this.context = builder.context;
        this.privacyPolicy = builder.privacyPolicy;
        this.channel = builder.channel;
        this.deviceInfoProvider = builder.deviceInfoProvider;
    }

    public static Builder createConf(Context context, ITuringPrivacyPolicy privacyPolicy) {
        return new Builder(context, privacyPolicy);
    }

    /**
     * 0 when the configuration can be used; the SDK refuses to start before the user agreed.
     */
    public int init() {
        if (context == null) {
            return ERROR_NO_CONTEXT;
        }
        if (privacyPolicy == null || !privacyPolicy.userAgreement()) {
            return ERROR_NO_AGREEMENT;
        }
        if (channel <= 0) {
            return ERROR_NO_CHANNEL;
        }
        current = this;
        return OK;
    }

    public static class Builder {
        private final Context context;
        private final ITuringPrivacyPolicy privacyPolicy;
        private int channel;
        private ITuringDeviceInfoProvider deviceInfoProvider;

        Builder(Context context, ITuringPrivacyPolicy privacyPolicy) {
            this.context = context;
            this.privacyPolicy = privacyPolicy;
        }

        public Builder channel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder turingDeviceInfoProvider(ITuringDeviceInfoProvider provider) {
            this.deviceInfoProvider = provider;
            return this;
        }

        public TuringSDK build() {
            return new TuringSDK(this);
        }
    }
}
