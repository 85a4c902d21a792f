package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The answer of the insured persons' lookup.
 */
public class FindCustomerResp implements Serializable {

    /** A person found by the lookup. */
    public static class CustomerInfo implements Serializable {
    }
}
