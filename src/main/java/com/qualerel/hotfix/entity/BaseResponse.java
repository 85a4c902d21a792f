/*
 * Common error envelope for server responses: an error flag, code and message with plain
 * accessors; subclasses such as PatchResponse add their payload on top.
 */
package com.qualerel.hotfix.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String ErrorCode;

    private String ErrorMessage;

    /**
     * isError() and setError(boolean) use this field; it starts false, so an unset response reads
     * as no error.
     */
    private boolean IsError;

    public String getErrorCode() {
        return this.ErrorCode;
    }

    public String getErrorMessage() {
        return this.ErrorMessage;
    }

    public boolean isError() {
        return this.IsError;
    }

    public void setError(boolean isError) {
        this.IsError = isError;
    }

    public void setErrorCode(String errorCode) {
        this.ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }
}
