/*
 * Callback passed to the trend processor by TrendClient.initWithOptions.
 */
package com.qualerel.trend;

public interface TrendListener {

    void onCommitAll(int index, int size, int discard);
}
