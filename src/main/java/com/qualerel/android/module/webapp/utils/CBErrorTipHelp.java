/*
 * Logs the error and fix tips, then answers the page's call through the callback with a
 * BaseCBObject whose response holds rspCode "0", the error text as description and the fix text as
 * help hint.
 */
package com.qualerel.android.module.webapp.utils;

import android.content.Context;

import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.cbdata.BaseCBObject;
import com.qualerel.utils.LogCat;

/**
 * 桥接口调用出错时告知页面: 回调 hyResponse(rspCode "0", 错误说明与解决提示)
 */
public class CBErrorTipHelp {

    public static void showError(Context context, BridgeCallBack callBack, H5CallContentWrapper h5CallContent,
                                 String errorTip, String fixTip) {
        LogCat.e("wrn bridge error", errorTip + " " + fixTip);
        BaseCBObject object = new BaseCBObject();
        object.hyResponse.rspCode = "0";
        object.hyResponse.rspDesc = errorTip;
        object.hyResponse.helpHint = fixTip;
        callBack.onResult(h5CallContent, object);
    }
}
