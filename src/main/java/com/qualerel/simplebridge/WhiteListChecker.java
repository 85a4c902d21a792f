package com.qualerel.simplebridge;

import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * Decides whether the page at url may make the given call.
 */
public interface WhiteListChecker {

    boolean check(String url, H5CallContentWrapper h5CallContent);
}
