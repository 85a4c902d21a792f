package com.qualerel.android.module.screenshot.entity.obj;

/**
 * The extra information handed to the online customer service with a screenshot: the address of
 * the uploaded picture.
 */
public class ConsultCustomerExtendObject {
    public String screenPic;
}
