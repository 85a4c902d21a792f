package com.qualerel.netframe.chain.gateway;

/**
 * Decides whether gateway request bodies are sent without encryption.
 */
public interface EncryptController {

    boolean isProhibitEncrypt();
}
