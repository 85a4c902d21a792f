package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * An insured person of an order's insurance.
 */
public class InsurancePersion implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
