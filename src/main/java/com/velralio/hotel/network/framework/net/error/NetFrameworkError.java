/*
 * Checked exception that carries an integer error code alongside the usual message and cause.
 * Every constructor sets the code, so the -1 default is overwritten at construction, and
 * setErrorCode lets a handler change the code later.
 */
package com.velralio.hotel.network.framework.net.error;

import com.meituan.robust.ChangeQuickRedirect;

public class NetFrameworkError extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2218726033415300965L;
    private int errorCode = -1;

    public NetFrameworkError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public NetFrameworkError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetFrameworkError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public NetFrameworkError(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
