/*
 * Carries a slider validation result as a type string and a token.
 */
package com.qualerel.android.module.account.entity;

public class SliderValidationResultObj {

    public String type;
    public String token;
}
