// Stand-in for the wallet kit's com.hw.passsdk.WalletPassApi (the wallet SDK is not served by Maven Central).
// There is no wallet app here: every check and every add answers that the wallet is not available.
package com.hw.passsdk;

import android.content.Context;

public class WalletPassApi {
    public static final String CODE_NOT_AVAILABLE = "-1";

    public WalletPassApi(Context context) {
    }

    public Result canAddPass(String appId, String passTypeId) {
        return new Result(CODE_NOT_AVAILABLE, "wallet not available");
    }

    public Result addPass(String base64ZipData) {
        return new Result(CODE_NOT_AVAILABLE, "wallet not available");
    }

    /** Releases the connection to the wallet; there is none. */
    public void h() {
    }

    public static class Result {
        private final String returnCode;
        private final String returnRes;

        Result(String returnCode, String returnRes) {
            this.returnCode = returnCode;
            this.returnRes = returnRes;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public String getReturnRes() {
            return returnRes;
        }
    }
}
