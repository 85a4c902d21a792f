/*
 * Carries an integer result code together with a text description, for success or failure of an
 * upgrade step. Both subclasses have private constructors, so the static factories are the only
 * way to build them. The code is stored as given; HybridUpgradeCallback treats codes of 0 or more
 * as success.
 */
package com.qualerel.android.module.web.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ResultDesc {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int code;

    public abstract String describe();

    public ResultDesc(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static ResultDesc success(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 29766, new Class[]{Integer.TYPE}, ResultDesc.class);
        if (result.isSupported) {
            return (ResultDesc) result.result;
        }
        return new SuccessResultDesc(code);
    }

    /**
     * Same as failedWith with a null exception, so describe on the result returns an empty string.
     */
    public static ResultDesc failed(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 29767, new Class[]{Integer.TYPE}, ResultDesc.class);
        if (result.isSupported) {
            return (ResultDesc) result.result;
        }
        return failedWith(code, null);
    }

    public static ResultDesc failedWith(int code, Exception error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), error}, null, changeQuickRedirect, true, 29768, new Class[]{Integer.TYPE, Exception.class}, ResultDesc.class);
        if (result.isSupported) {
            return (ResultDesc) result.result;
        }
        return new FailedResultDesc(code, error);
    }

    public static class SuccessResultDesc extends ResultDesc {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SuccessResultDesc(int code) {
            super(code);
        }

        @Override
        public String describe() {
            return "Success";
        }
    }

    public static class FailedResultDesc extends ResultDesc {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * May be null when the result came from failed(code).
         */
        public final Exception exception;

        private FailedResultDesc(int code, Exception exception) {
            super(code);
            this.exception = exception;
        }

        public Exception getException() {
            return this.exception;
        }

        @Override
        public String describe() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29769, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With no exception the description is "", and otherwise it is the exception's
            // message, which can itself be null when the exception was created without one.
            return this.exception == null ? "" : this.exception.getMessage();
        }
    }
}
