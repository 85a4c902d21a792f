/*
 * Checked exception that carries a numeric error code, usually one of ErrorCode's constants, along
 * with its message and an optional cause.
 */
package com.qualerel.net.exception;

import com.meituan.robust.ChangeQuickRedirect;

public class HttpException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mErrCode;

    public int getErrorCode() {
        return this.mErrCode;
    }

    public HttpException(int errCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.mErrCode = errCode;
    }

    public HttpException(int code) {
        // The message comes from ErrorCode.getTipsBy, so a code missing from its map gives a null
        // message.
        this(code, ErrorCode.getTipsBy(code));
    }

    public HttpException(int errCode, String detailMessage) {
        super(detailMessage);
        this.mErrCode = errCode;
    }
}
