package com.velralio.hotel.network.framework.net.error;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Checked exception that carries a numeric error code besides the usual message and cause.
 */
public class NetFrameworkError extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2218726033415300965L;
    /**
     * Every constructor takes a code, so this -1 is always overwritten.
     */
    private int errorCode = -1;

    public NetFrameworkError(int i) {
        this.errorCode = i;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public NetFrameworkError(String str, int i) {
        super(str);
        this.errorCode = i;
    }

    public NetFrameworkError(String str, Throwable th, int i) {
        super(str, th);
        this.errorCode = i;
    }

    public NetFrameworkError(Throwable th, int i) {
        super(th);
        this.errorCode = i;
    }
}
