/*
 * Global route interceptor that copies the case-insensitive "if" and "of" parameters of every
 * routed link into the Savior singleton as inner and outer source, then returns 0.
 */
package com.qualerel.android.initializer.app.intercepter;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.utils.LogUtil;
import com.qualerel.urlroute.annotation.InterceptorDefine;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@InterceptorDefine(global = true, name = "te_deepLink_inner")
public class DeepLinkIFInterceptor extends Interceptor {
    private static final String TAG = DeepLinkIFInterceptor.class.getSimpleName();

    @Override
    public int intercept(Invoker invoker, BridgeData data) {
        final String ifStr = data.getStringIgnoreCase("if");
        final String ofStr = data.getStringIgnoreCase("of");

        URI uri = data.getUri();
        // Logged at error level under this class's tag for every intercepted link, even when
        // neither parameter is present.
        LogUtil.errorWithTag(TAG, "ifStr = " + ifStr + ",URI = " + uri.toUriString());
        // An empty or absent value leaves the previously stored source untouched.
        if (!TextUtils.isEmpty(ifStr)) {
            Savior.getInstance().setInnerfrom(ifStr);
        }

        if (!TextUtils.isEmpty(ofStr)) {
            Savior.getInstance().setOuterfrom(ofStr);
        }

        return 0;
    }
}
