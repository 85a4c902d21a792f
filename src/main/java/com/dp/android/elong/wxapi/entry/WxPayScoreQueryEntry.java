/*
 * Holds the request fields of a WeChat Pay score query and turns them into one key=value query
 * string joined by ampersands. It is Serializable, but the static redirect field is not part of
 * the serialized state.
 */
package com.dp.android.elong.wxapi.entry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * @Description 微信支付分查询入参
 */
public class WxPayScoreQueryEntry implements Serializable {
    /**
     * Hot-patch hook: when the proxy reports a call as supported, the patched result is returned
     * instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mchId;//商户号
    public String serviceId;//服务ID
    public String outRequestNo;//商户服务订单号
    public String timestamp;//时间戳
    public String nonce_str;//随机字符串
    public String signType;//签名方式
    public String sign;//签名

    public String getQueryStr() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Fields are appended as they are, in this fixed order, so a null field shows as the text
        // null; mchId "1" with everything else null gives mch_id=1&service_id=null&... up to
        // &sign=null.
        return "mch_id=" + mchId +
                "&service_id=" + serviceId +
                "&out_request_no=" + outRequestNo +
                "&timestamp=" + timestamp +
                "&nonce_str=" + nonce_str +
                "&sign_type=" + signType +
                "&sign=" + sign;
    }

}
