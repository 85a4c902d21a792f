// Stand-in for the Tencent Turing risk-control SDK (com.tencent.turingfd), which no registry serves:
// asks the app whether the user has agreed to the privacy policy.
package com.tencent.turingfd.sdk.base;

public interface ITuringPrivacyPolicy {
    boolean userAgreement();
}
