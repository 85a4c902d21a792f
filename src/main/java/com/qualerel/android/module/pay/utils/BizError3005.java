/*
 * Turns a server response carrying code "3005" into a PaymentReturnDialog built from the parsed
 * BizError3005Body. handleResponse checks the code, parses the body, and picks a layout by the
 * number of buttons: none gives one button with a fixed acknowledgement label, one gives a single
 * button, and two or more give two buttons from the first two entries. Each listed button routes
 * to its entry's url from the given context when clicked. The method returns true only after the
 * dialog has been shown.
 */
package com.qualerel.android.module.pay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.pay.entity.BizError3005Body;
import com.qualerel.android.module.pay.view.PaymentReturnDialog;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ListUtils;

public class BizError3005 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns false and shows nothing when the code is not "3005" or the body parses to null.
     */
    public static boolean handleResponse(final Context context, JsonResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, response}, null, changeQuickRedirect, true, 26566, new Class[]{Context.class, JsonResponse.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.equals accepts null, so a response without a code falls through to false
        // instead of throwing.
        if (!TextUtils.equals(response.getRspCode(), "3005")) {
            return false;
        }
        final BizError3005Body errorBody = response.getResponseBody(BizError3005Body.class);
        if (errorBody == null) {
            return false;
        }
        PaymentReturnDialog dialog = new PaymentReturnDialog(context);
        if (ListUtils.getSize(errorBody.buttonList) == 0) {
            // A null listener is passed, so this button does only what PaymentReturnDialog does by
            // default.
            dialog.setSingleDialog(errorBody.title, errorBody.content, "知道了", null);
        } else if (ListUtils.getSize(errorBody.buttonList) == 1) {
            final BizError3005Body.ButtonInfo buttonInfo = errorBody.buttonList.get(0);
            dialog.setSingleDialog(errorBody.title, errorBody.content, buttonInfo.buttonText, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The early patch return still calls onClickEventExit, so every
                    // onClickEventEnter is matched by an exit.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26567, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // buttonInfo is captured as final, so the listener reads the entry chosen when
                    // the dialog was built.
                    URLBridge.createOuterRouter(buttonInfo.url).routeFromContext(context);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Entries beyond the second are ignored; buttonInfo0 backs the first dialog button and
            // buttonInfo1 the second.
            final BizError3005Body.ButtonInfo buttonInfo0 = errorBody.buttonList.get(0);
            final BizError3005Body.ButtonInfo buttonInfo1 = errorBody.buttonList.get(1);
            dialog.setDoubleDialog(errorBody.title, errorBody.content, buttonInfo0.buttonText, buttonInfo1.buttonText, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26568, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    URLBridge.createOuterRouter(buttonInfo0.url).routeFromContext(context);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26569, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    URLBridge.createOuterRouter(buttonInfo1.url).routeFromContext(context);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        dialog.show();
        return true;
    }
}
