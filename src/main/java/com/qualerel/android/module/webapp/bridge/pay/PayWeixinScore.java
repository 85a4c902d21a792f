/*
 * Opens a WeChat business view for an H5 call and reports the response. call passes the business
 * type, query and extInfo to WXOpenBusiness together with a callback. onResp maps errCode to an
 * EPayResult and replies with its code, its message and the response's openId. The not-installed
 * and unsupported-version cases only show toasts and send no reply.
 */
package com.qualerel.android.module.webapp.bridge.pay;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.qualerel.android.module.pay.utils.WXOpenBusiness;
import com.qualerel.android.module.webapp.entity.pay.cbdata.PayWeiXinScoreCBData;
import com.qualerel.android.module.webapp.entity.pay.params.PayWeixinScoreParamsObject;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ui.UiKit;

@TcBridge(func = "wx_pay_score", obj = "_tc_ntv_pay")
public class PayWeixinScore extends BasePayBridgeFun {

    /**
     * The parameters are final because the anonymous callback uses them later to reply. A null
     * object or param does nothing and sends no reply.
     */
    @Override
    public void call(final H5CallContentWrapper h5CallContentWrapper, final BridgeCallBack callBack) {

        WXOpenBusiness mWXOpenBusiness = new WXOpenBusiness(env.context);
        H5CallTObject<PayWeixinScoreParamsObject> h5CallTObject = h5CallContentWrapper.getH5CallContentObject(PayWeixinScoreParamsObject.class);
        if (h5CallTObject != null && h5CallTObject.param != null) {
            String businessType = h5CallTObject.param.businessType;
            // An empty or null businessType falls back to "wxpayScoreEnable"; any non-empty value
            // is passed unchanged.
            if (TextUtils.isEmpty(businessType)) {
                businessType = "wxpayScoreEnable";
            }
            mWXOpenBusiness.openBusiness(businessType, h5CallTObject.param.query, h5CallTObject.param.extInfo, new WXOpenBusiness.WXOpenBusinessCallBack() {
                @Override
                public void onResp(WXOpenBusinessView.Resp resp) {
                    EPayResult payResult;
                    // errCode 0 gives "0" and -2 gives "2"; any other code, such as -1, gives "1".
                    switch (resp.errCode) {
                        case 0: // 0 成功
                            payResult = EPayResult._success;
                            break;
                        case -2://failureType: 用户取消
                            payResult = EPayResult._cancel;
                            break;
                        default:
                            payResult = EPayResult._error;
                            break;
                    }
                    PayWeiXinScoreCBData payWeiXinScoreCBData = new PayWeiXinScoreCBData();
                    payWeiXinScoreCBData.payResult = payResult.getResultString();
                    payWeiXinScoreCBData.message = payResult.getMessage();
                    payWeiXinScoreCBData.openId = resp.openId;
                    callBack.onResult(h5CallContentWrapper, payWeiXinScoreCBData);
                }

                @Override
                public void onWXNoInstall() {
                    UiKit.showShortToast("未安装微信客户端", env.context);
                }

                @Override
                public void onWXVersionNotSupport() {
                    UiKit.showShortToast("您的微信版本不支持支付，请升级至最新版本", env.context);
                }
            });
        }
    }
}
