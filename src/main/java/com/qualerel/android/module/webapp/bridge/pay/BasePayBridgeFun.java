/*
 * Shared result codes for the payment bridges. Each EPayResult pairs the string code sent back to
 * the H5 page with a Chinese message, and the subclasses copy both into their callback data.
 */
package com.qualerel.android.module.webapp.bridge.pay;

import com.qualerel.simplebridge.BaseBridgeFun;

/**
 * 描述：提取公用代码
 */
public abstract class BasePayBridgeFun extends BaseBridgeFun {

    public enum EPayResult {
        _success("0", "成功"), _error("1", "失败"), _cancel("2", "取消支付"), _errorParam("3", "参数错误"), _payToBeConfirmed("4",
                "支付结果确认中"),;

        private String sResult;
        private String sMessage;

        EPayResult(String sResult, String sMessage) {
            this.sResult = sResult;
            this.sMessage = sMessage;
        }

        public String getMessage() {
            return sMessage;
        }

        public String getResultString() {
            return sResult;
        }
    }

}
