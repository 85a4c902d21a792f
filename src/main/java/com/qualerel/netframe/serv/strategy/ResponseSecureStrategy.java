/*
 * Validates responses: the HTTP code must be 200, the secver header must equal the subclass
 * version, and reqdata must equal the MD5 of the body plus the subclass salt. The first failing
 * check throws.
 */
package com.qualerel.netframe.serv.strategy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.exception.NetworkException;
import com.qualerel.netframe.exception.SecureException;

public abstract class ResponseSecureStrategy extends RequestSecureStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getSalt();

    @Override // com.qualerel.netframe.serv.strategy.SecureStrategy, com.qualerel.netframe.serv.Strategy
    public void interceptResponse(RealResponse realResponse) throws HttpException {
        if (PatchProxy.proxy(new Object[]{realResponse}, this, changeQuickRedirect, false, 34783, new Class[]{RealResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        int code = realResponse.code();
        // Any non-200 code, such as 404, throws code -51 with the message "HTTP CODE IS 404".
        if (realResponse.code() != 200) {
            throw new HttpException(NetworkException.ERROR_CODE_SERVER_ERROR, String.format("HTTP CODE IS %d", Integer.valueOf(code)));
        }
        String secVersion = realResponse.header(SEC_VER_HEADER);
        String reqData = realResponse.header(REQ_DATA_HEADER);
        // TextUtils.equals treats a missing header (null) as different from the version string, so
        // a response without secver fails with -40.
        if (!TextUtils.equals(String.valueOf(getSecVersion()), secVersion)) {
            throw new SecureException(-40, realResponse.body().string(), "SecureException sec-ver invalid! ");
        } else if (!TextUtils.equals(MD5.hash(realResponse.body().string() + getSalt()), reqData)) {
            throw new SecureException(-41, realResponse.body().string(), "SecureException req-data invalid!");
        }
    }
}
