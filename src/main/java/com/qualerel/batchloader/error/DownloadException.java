/*
 * The message goes both to Exception and to its own field, so getMessage and getErrorMessage
 * return the same text.
 */
package com.qualerel.batchloader.error;

/**
 * A download stop with its code: 1536 paused, 1792 canceled, 2048 failed (the DownloadStatus
 * values).
 */
public class DownloadException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public DownloadException(int errorCode, String errorMessage) {
        // Same as the three-argument form, with no cause.
        this(errorCode, errorMessage, null);
    }

    public DownloadException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
