/*
 * Unchecked exception for failed params parsing. It keeps the underlying cause plus two readable
 * strings: error, describing the failure, and solve, suggesting a correction.
 */
package com.qualerel.simplebridge.base;

import com.meituan.robust.ChangeQuickRedirect;

public class H5CallObjectJsonParseException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String error;

    private String solve;

    public String getError() {
        return error;
    }

    public String getSolve() {
        return solve;
    }

    public H5CallObjectJsonParseException(Throwable cause, String error, String solve) {
        super(cause);

        this.error = error;
        this.solve = solve;
    }

    /**
     * This constructor leaves error and solve null, so getError and getSolve may return null.
     */
    public H5CallObjectJsonParseException(Throwable throwable) {
        super(throwable);
    }
}
