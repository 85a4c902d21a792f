package com.qualerel.android.module.payment.entity;

/**
 * The page of recommendations to show after paying; empty when there is none.
 */
public class GetRecUrlResBody {
    public String orderRecUrl;
}
