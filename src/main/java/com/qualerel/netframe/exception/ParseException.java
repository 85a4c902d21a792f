/*
 * HTTP exception for parse failures that can also keep the raw content that failed to parse.
 */
package com.qualerel.netframe.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.exception.HttpException;

public class ParseException extends HttpException {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String content;
    public static final int ERROR_CODE_PARSER = -30;

    public ParseException(int errCode, String detailMessage) {
        // Delegates with null content, so getContent returns null for exceptions built this way.
        this(errCode, null, detailMessage);
    }

    public ParseException(int errCode, String content, String detailMessage) {
        super(errCode, detailMessage);
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}
