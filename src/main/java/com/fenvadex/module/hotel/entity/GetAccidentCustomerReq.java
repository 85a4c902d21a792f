package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The request that looks up the accident insurance's insured persons by their names.
 */
public class GetAccidentCustomerReq implements Serializable {
    private int type;
    private List<String> names;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
