package com.qualerel.android.module.ask.data;

/**
 * The product that a question or answer is about.
 */
public interface IProductInfo {
    String getProductId();

    String getProductName();
}
