package com.qualerel.netframe.entity;

import com.qualerel.net.exception.ErrorCode;

/**
 * A failed request: the error code (see ErrorCode, NetworkException, ParseException,
 * SecureException) and its description.
 */
public class ErrorInfo {

    private final int code;
    private final String desc;

    /**
     * The description is the registered tip of the code, or null.
     */
    public ErrorInfo(int code) {
        this(code, ErrorCode.getTipsBy(code));
    }

    public ErrorInfo(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
