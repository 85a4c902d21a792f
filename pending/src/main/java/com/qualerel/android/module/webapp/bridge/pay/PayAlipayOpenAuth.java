package com.qualerel.android.module.webapp.bridge.pay;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.qualerel.android.module.webapp.entity.pay.cbdata.PayAlipaySignCBData;
import com.qualerel.android.module.webapp.entity.pay.params.PayCreditcardParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge for Alipay agreement signing. It reports "0" for success, "1" for failure and "2" for
 * cancel, and passes the Alipay code through.
 */
@TcBridge(func = "pay_alipaySign", obj = "_tc_ntv_pay")
public class PayAlipayOpenAuth extends BaseBridgeFun {
    private BridgeCallBack callBack;
    private H5CallTObject<PayCreditcardParamsObject> payAlipayObject;

    /**
     * Result codes here are plain strings rather than EPayResult, and code carries the raw Alipay
     * value, null when none was parsed.
     */
    private void alipayCBToH5(String payResult, String message, String code) {
        if (payAlipayObject != null) {
            String tagname = null;
            if (payAlipayObject.param != null) {
                tagname = payAlipayObject.param.tagname;
            }
            PayAlipaySignCBData payAlipaycbData = new PayAlipaySignCBData();
            payAlipaycbData.payResult = payResult;
            payAlipaycbData.message = message;
            payAlipaycbData.code = code;
            String sCalBackJsonString = JsonHelper.getInstance().toJson(payAlipaycbData);

            callBack.onResult(payAlipayObject.CBPluginName, payAlipayObject.CBTagName, tagname, sCalBackJsonString);
        }
    }

    /**
     * Flattens the bundle for logging only; a null bundle gives "". Values are read with
     * getString, so non-String extras show as null.
     */
    private String bundle2String(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append(":").append(bundle.getString(key)).append("    ");
        }
        return sb.toString();
    }

    private void goAlipay(final String agreementSign) {
        OpenAuthTask openAuthTask = new OpenAuthTask((Activity) env.context);
        Map<String, String> authParams = new HashMap<>();
        authParams.put("sign_params", agreementSign);
        // The outcome arrives asynchronously in openAuthCallback.
        openAuthTask.execute("aliauthresult", OpenAuthTask.BizType.Deduct, authParams, openAuthCallback, false);
    }

    @Override
    public void call(H5CallContentWrapper h5CallContentWrapper, BridgeCallBack bridgeCallBack) {
        callBack = bridgeCallBack;
        payAlipayObject = h5CallContentWrapper.getH5CallContentObject(PayCreditcardParamsObject.class);
        // payContent here carries the agreement sign string. A request without payOrderInfo sends
        // no result to the page.
        if (payAlipayObject != null && payAlipayObject.param != null && payAlipayObject.param.payOrderInfo != null) {
            String payContent = payAlipayObject.param.payOrderInfo.payContent;
            goAlipay(payContent);
        }
    }

    public final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {

        @Override
        public void onResult(int statusCode, String result, Bundle bundle) {
            LogCat.info("PayAlipayOpenAuth", "code: " + statusCode + "memo: " + result + bundle2String(bundle));
            // 9000 only means Alipay returned. The code inside the sign response decides the
            // outcome: 10000 is success, 60001 is cancel, and anything else is failure.
            if (statusCode == 9000) {
                // 成功签约
                String signResult = bundle.getString("alipay_user_agreement_page_sign_response");
                try {
                    JSONObject jsonObject = new JSONObject(signResult);
                    String code = jsonObject.optString("code");// 原始状态 10000 表示成功
                    if ("10000".equals(code)) {
                        alipayCBToH5("0", result, code);
                    } else if ("60001".equals(code)) {
                        alipayCBToH5("2", result, code);
                    } else {
                        alipayCBToH5("1", result, code);
                    }
                } catch (Exception e) {
                    alipayCBToH5("1", "Exception", null);
                }
            } else if (statusCode == 4001) {
                // 未安装支付宝
                UiKit.showShortToast("未安装支付宝App", env.context);
                alipayCBToH5("1", result, null);
            } else if (statusCode == 5000) {
                alipayCBToH5("1", result, null);
            } else {
                // 其他状态，一律走失败吧
                alipayCBToH5("1", result, null);
            }
        }
    };
}
