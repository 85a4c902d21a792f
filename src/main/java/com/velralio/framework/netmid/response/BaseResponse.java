/*
 * Carries the common error envelope of a server reply (an error flag, a code and a message) that
 * typed responses extend, plus an optional raw string body. isValid reports the inverse of the
 * error flag, and toString serializes the whole object to JSON through JsonService unless a Robust
 * hot patch takes the call.
 */
package com.velralio.framework.netmid.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.base.service.JsonService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 接口返回统一使用
 */
public class BaseResponse<T> implements IResponse<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3071623550266909302L;
    /**
     * The fields are capitalised and the JSONField annotations on the getters bind the JSON keys
     * IsError, ErrorCode and ErrorMessage; a reply without IsError leaves the flag false, so
     * isValid returns true.
     */
    private boolean IsError;
    private String ErrorCode;
    private String ErrorMessage;
    /**
     * 被替换后的返回值
     */
    public String respContent;

    public String getRespContent() {
        return this.respContent;
    }

    @Override
    @JSONField(name = "ErrorCode")
    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        this.ErrorCode = errorCode;
    }

    @Override
    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    @Override
    public boolean isValid() {
        return !IsError;
    }

    @JSONField(name = "IsError")
    public boolean isIsError()
    {
        return IsError;
    }

    public void setIsError(boolean IsError)
    {
        this.IsError = IsError;
    }

    /**
     * Only String content is kept; any other type, or null, leaves respContent as it was.
     */
    @Override
    public void setContent(T t)
    {
        if (t instanceof String)
        {
            respContent = (String) t;
        }
    }

    @Override
	public String toString() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], String.class)) {
			return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], String.class);
		} else {
			return JsonService.toJson(this);
		}
	}
}
