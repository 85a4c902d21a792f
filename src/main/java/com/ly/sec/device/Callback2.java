/*
 * A callback with one method that reports completion and carries no data.
 */
package com.ly.sec.device;

public interface Callback2 {

    void onComplete();
}
