/*
 * Answers the verify_quickauth call by handing a listener to the one-key login manager and
 * relaying what comes back to the page. The call content and callback are kept in fields so that
 * the private callSuccess and callError helpers, run later from that listener, can reply. Only
 * code 1000 with a result that parses into TokenData with a non-null token gives status "1" with
 * the token; every other outcome gives status "0" with an empty msg.
 */
package com.qualerel.android.module.webapp.bridge.user;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.entity.user.cbdata.QuickAuthCBData;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.utils.annotation.NotProguard;

@TcBridge(func = "verify_quickauth", obj = "_tc_ntv_user")
public class BridgeQuickAuth extends BaseBridgeFun {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Together with h5CallContent, this holds the latest call's reply target; the helpers read
     * whatever these fields hold at reply time.
     */
    private BridgeCallBack bridgeCallBack;

    private H5CallContentWrapper h5CallContent;

    private QuickAuthCBData quickAuthCBData = new QuickAuthCBData();


    /**
     * Replies with status "0" and msg set to an empty string, using the saved callback and call
     * content.
     */
    private void callError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 30436, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        quickAuthCBData.status = "0";
        quickAuthCBData.msg = "";
        bridgeCallBack.onResult(h5CallContent, quickAuthCBData);
    }


    private void callSuccess(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 30437, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        quickAuthCBData.status = "1";
        // Sets the token on the nested result object; the same quickAuthCBData instance is reused
        // for every reply.
        quickAuthCBData.result.token = token;
        bridgeCallBack.onResult(h5CallContent, quickAuthCBData);
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {

        if (PatchProxy.proxy(new Object[]{h5CallContent, callBack}, this, changeQuickRedirect, false, 30435, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }

        this.h5CallContent = h5CallContent;
        bridgeCallBack = callBack;

        OneKeyLoginManager.f().o((code, result) -> {
            if (PatchProxy.proxy(new Object[]{code, result}, this, changeQuickRedirect, false, 30438, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            // Code 1000 is the only success path, and the JSON must also carry a token. For
            // example, {"token":"abc"} leads to callSuccess("abc"), while {} leaves token null and
            // goes to callError.
            if (code == 1000) {
                TokenData tokenData = JsonHelper.getInstance().fromJson(result, TokenData.class);
                if (tokenData != null && tokenData.token != null) {
                    callSuccess(tokenData.token);
                } else {
                    callError("");
                }
            } else {
                callError("");
            }
        });
    }

    /**
     * Target type for parsing the listener's result JSON; only its token field is read.
     */
    @NotProguard
    public static class TokenData {
        public String token;
    }
}
