/*
 * HTTP exception that carries an error code plus an optional HTTP status, with codes for a missing
 * network and for server failure.
 */
package com.qualerel.netframe.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.exception.HttpException;

public class NetworkException extends HttpException {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ERROR_CODE_NO_NETWORK = -50;
    public static final int ERROR_CODE_SERVER_ERROR = -51;
    /**
     * Stays 0 when the two-argument constructor is used, so getHttpStatus then returns 0.
     */
    private int httpStataus = 0;

    public NetworkException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }

    public NetworkException(int httpStatus, int errCode, String detailMessage) {
        super(errCode, detailMessage);
        this.httpStataus = httpStatus;
    }

    public int getHttpStatus() {
        return this.httpStataus;
    }
}
