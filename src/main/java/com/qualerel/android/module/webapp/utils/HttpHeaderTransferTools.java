/*
 * Builds ResponseContent.Header objects for the web layer when a request ends without a usable
 * server header. One header is for a user cancel and the others are mapped from a network
 * ErrorInfo code. Each header carries one of the type codes below and a user-facing Chinese
 * message. Both methods are stateless statics.
 */
package com.qualerel.android.module.webapp.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.ResponseContent;

/**
 * 网络返回错误码转化工具
 */

public class HttpHeaderTransferTools {
    /**
     * Type codes written into the header's rspType. The error mapper also writes the literals "88"
     * and "2" directly.
     */
    public static final String typeCancel = "66"; //点击取消后回调码  page_type
    public static final String typeRetry = "55"; //网络错误码
    public static final String typeNetworkError = "77"; //网络错误码
    public static final String typeServerRefuse = "88"; //服务器拒绝访问
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 点击取消按钮
     */
    public static ResponseContent.Header cancelHeader() {
        // When the hot-patch proxy supports this call, its result is returned in place of the body
        // below. The same guard recurs in the other files.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30856, new Class[]{}, ResponseContent.Header.class);
        if (proxy.isSupported) {
            return (ResponseContent.Header) proxy.result;
        }
        // Only the description and type are set, so a cancel header has no rspCode.
        ResponseContent.Header header = new ResponseContent.Header();
        header.setRspDesc("你已取消操作！");
        header.setRspType(typeCancel);
        return header;
    }

    public static ResponseContent.Header headerFromError(ErrorInfo errorInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errorInfo}, null, changeQuickRedirect, true, 30857, new Class[]{ErrorInfo.class}, ResponseContent.Header.class);
        if (proxy.isSupported) {
            return (ResponseContent.Header) proxy.result;
        }
        int errorCode = errorInfo.getCode();
        ResponseContent.Header header = new ResponseContent.Header();
        // rspCode keeps the raw number as text. For example, code -50 gives rspCode "-50" with
        // type "77".
        header.setRspCode(String.valueOf(errorCode));
        switch (errorCode) {
            case -3:
            case -2:
                header.setRspType(typeRetry);
                header.setRspDesc("网络不给力，再试试");
                break;
            case -50:
                header.setRspType(typeNetworkError);
                header.setRspDesc("网络连接失败，请检查一下网络设置");
                break;
            case -51:
                header.setRspType("88");
                header.setRspDesc("服务器偷懒了，先去其他页面逛逛吧");
                break;
            case -41:
            case -40:
                header.setRspType(typeRetry);
                header.setRspDesc("页面加载失败");
                break;
            case -30:
            case -1:
                header.setRspType("2");
                header.setRspDesc("页面加载失败");
                break;
            // Any code not listed falls back to the retry type "55". For example, 500 gives "55"
            // with the no-response message.
            default:
                header.setRspType(typeRetry);
                header.setRspDesc("服务器暂无响应，请稍后再试");
                break;
        }
        return header;
    }

}
