package com.qualerel.netframe.chain.gateway;

import com.qualerel.net.RealHeaders;

/**
 * Supplies the headers sent with the requests of one action or address.
 */
public interface HeaderController {

    RealHeaders headers(String type);
}
