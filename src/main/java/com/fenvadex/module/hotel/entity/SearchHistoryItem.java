package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** One searched filter as the search history service takes it: its id, type and name. */
public class SearchHistoryItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int typeId;
    private String nameCn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }
}
