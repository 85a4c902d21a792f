package com.qualerel.android.networkspeeddetection;

/**
 * Constants of the domain speed detection.
 */
public class DomainTrailConstans {
    /**
     * Scheme of the probe addresses until the configuration stores another.
     */
    public static final String DEFAULT_SCHEME = "https";
}
