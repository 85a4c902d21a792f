/*
 * Success and failure notifications for a load started through one of ImageLoader's
 * callback-taking displayImage overloads.
 */
package com.qualerel.imageloader;

public interface ImageCallback {
    void onSuccess();

    void onError();
}
