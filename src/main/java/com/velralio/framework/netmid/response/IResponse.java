package com.velralio.framework.netmid.response;

import java.io.Serializable;

/**
 * A parsed server answer: its error code and message, whether it is valid, and the content it
 * carries.
 */
public interface IResponse<T> extends Serializable {
    String getErrorCode();

    String getErrorMessage();

    boolean isValid();

    void setContent(T t);
}
