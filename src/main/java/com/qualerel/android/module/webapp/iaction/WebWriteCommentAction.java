/*
 * Handles the web bridge "writecomment" route, which declares a "login" interceptor. It reads a
 * JSON string under "orderInfo", parses it into comment parameters and opens the write-comment
 * page from the calling context. An empty or missing string does nothing, and any exception from
 * parsing or the jump is logged, not thrown.
 */
package com.qualerel.android.module.webapp.iaction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.entity.project.params.H5CallCommentParamsObject;
import com.qualerel.android.module.webapp.utils.jumphandler.CommentJumpHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "writecomment",project = "web", visibility = Visibility.OUTER)
@Interceptors(
    @Interceptor(name = "login")
)
public class WebWriteCommentAction extends ContextAction {

    public static final String OrderInfo = "orderInfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Instance field, so the last received string stays on this action between calls.
     */
    public String orderInfo = "";

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 30714, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        orderInfo = bridgeData.getString(OrderInfo);
        try {
            if (!TextUtils.isEmpty(orderInfo)) {
                H5CallCommentParamsObject jsoncomment =
                    JsonHelper.getInstance().fromJson(orderInfo, H5CallCommentParamsObject.class);
                // The cast requires an Activity context; any other context throws
                // ClassCastException here, which the catch below logs.
                CommentJumpHandler.jumpToWriteComment((Activity) context, jsoncomment);
            }
        } catch (Exception e) {
            Log.e("WebWriteCommentAction", "failed to open write comment page", e);
        }
    }

}
