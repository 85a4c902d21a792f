/*
 * HTTP exception raised when response security checks fail, keeping the rejected response body as
 * content; ResponseSecureStrategy throws it with codes -40 and -41.
 */
package com.qualerel.netframe.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.exception.HttpException;

public class SecureException extends HttpException {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ERROR_RESPONSE_CODE_CHECK_REQ_DATA = -41;
    public static final int ERROR_RESPONSE_CODE_CHECK_SEC_VER = -40;
    private String content;

    public SecureException(int errCode, String detailMessage) {
        // Content is null when the exception is built through this constructor.
        this(errCode, null, detailMessage);
    }

    public SecureException(int errCode, String content, String detailMessage) {
        super(errCode, detailMessage);
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}
