package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A block the list service inserts between the hotels, told apart by its insertType. */
public class InsertionItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int insertType;

    public int getInsertType() {
        return insertType;
    }

    public void setInsertType(int insertType) {
        this.insertType = insertType;
    }
}
