/*
 * Holds one reverse-address response: an error flag, a numeric code and a message beside a
 * GetLocationInfoResBody payload. Each is exposed through a plain getter and setter with no logic.
 */
package com.qualerel.location.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.location.entity.resbody.GetLocationInfoResBody;

public class ReverseV6AddressBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean IsError;
    private int ErrorCode;
    private String ErrorMessage;
    private GetLocationInfoResBody data;

    public GetLocationInfoResBody getData() {
        return data;
    }

    public void setData(GetLocationInfoResBody data) {
        this.data = data;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * Returns only the stored flag; nothing in this class ties it to ErrorCode or to data being
     * null.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }
}
