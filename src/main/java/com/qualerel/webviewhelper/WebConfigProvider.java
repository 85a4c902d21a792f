package com.qualerel.webviewhelper;

/**
 * The page's rendering switches.
 */
public interface WebConfigProvider {

    /**
     * "1" turns the layer type to none whatever the URL asks for.
     */
    String hardwareType();

    boolean openHardwareAcceleration();

    boolean drawingCacheEnabled();

    boolean viewPort();
}
