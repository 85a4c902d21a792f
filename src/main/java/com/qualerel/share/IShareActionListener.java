package com.qualerel.share;

/**
 * A share listener that also hears, by platform name, when a direct share is about to start.
 */
public interface IShareActionListener {

    void beforeShare(String platformName);
}
