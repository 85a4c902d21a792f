package com.qualerel.netframe.chain.gateway;

/**
 * Turns an action into the full address of the back end, so the base address stays a setting.
 */
public interface UrlController {

    String url(String type);
}
