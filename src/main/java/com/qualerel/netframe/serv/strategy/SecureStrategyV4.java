/*
 * Version 4 of the secure strategy, used for SESSION certification. Each request passes the
 * inherited checks and headers, then gets the stored session in the sxx header and a signature
 * over the body. Each validated response may carry a new session, which is saved to the cache and
 * sent with later requests. The session therefore lives in shared cache storage between calls, and
 * when nothing is stored yet the header is empty.
 */
package com.qualerel.netframe.serv.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.Cache;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.security.sign.SecuritySign;

public class SecureStrategyV4 extends ResponseSecureStrategy {
    private static final String CONFIG_NAME = "config";
    private static final String DEFAULT_SIGN = "0";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SESSION_HEADER = "sxx";
    private static final String SESSION_KEY = "session";
    private static final String SIGN_HEADER = "secsign";

    public String loadSession(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 34789, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads from the cache entry named by CONFIG_NAME and SESSION_KEY, the same location
        // saveSession writes; a missing value becomes an empty string, so the header is never
        // null.
        String readString = Cache.getInstance(context).getDefaultHandler().setLocation(CONFIG_NAME, SESSION_KEY).getString();
        return readString == null ? "" : readString;
    }

    public void saveSession(Context context, String session) {
        if (PatchProxy.proxy(new Object[]{context, session}, this, changeQuickRedirect, false, 34788, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Cache.getInstance(context).getDefaultHandler().setLocation(CONFIG_NAME, SESSION_KEY).putString(session);
    }

    @Override // com.qualerel.netframe.serv.strategy.RequestSecureStrategy
    public int getSecVersion() {
        return 4;
    }

    @Override // com.qualerel.netframe.serv.strategy.ResponseSecureStrategy
    public String getSalt() {
        return "RESPONSE_SALT_PLACEHOLDER";
    }

    @Override // com.qualerel.netframe.serv.strategy.RequestSecureStrategy, com.qualerel.netframe.serv.strategy.SecureStrategy, com.qualerel.netframe.serv.Strategy
    public void interceptRequest(RealRequest realRequest) throws HttpException {
        if (PatchProxy.proxy(new Object[]{realRequest}, this, changeQuickRedirect, false, 34786, new Class[]{RealRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        super.interceptRequest(realRequest);
        // The literal equals SESSION_HEADER, the name interceptResponse reads the new session
        // from.
        realRequest.headers().addHeader("sxx", loadSession(ChainContext.getAppContext()));
        String body = realRequest.body().string();
        // The body is signed with its MD5 digest, lower-cased, passed as the second argument.
        String digest = MD5.hash(body);
        // Stays "0" when no digest is produced or signing throws, so the secsign header is always
        // added.
        String sign = DEFAULT_SIGN;
        if (digest != null) {
            try {
                sign = SecuritySign.sign(body, digest.toLowerCase());
            } catch (Exception unused) {
            }
        }
        realRequest.headers().addHeader(SIGN_HEADER, sign);
    }

    @Override // com.qualerel.netframe.serv.strategy.SecureStrategy, com.qualerel.netframe.serv.strategy.ResponseSecureStrategy, com.qualerel.netframe.serv.Strategy
    public void interceptResponse(RealResponse realResponse) throws HttpException {
        if (PatchProxy.proxy(new Object[]{realResponse}, this, changeQuickRedirect, false, 34787, new Class[]{RealResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inherited checks run first; a response that fails them throws before the session is
        // touched, so it can never overwrite the stored one.
        super.interceptResponse(realResponse);
        String header = realResponse.header(SESSION_HEADER);
        // An empty or missing sxx header keeps the previously stored session.
        if (!TextUtils.isEmpty(header)) {
            saveSession(ChainContext.getAppContext(), header);
        }
    }
}
