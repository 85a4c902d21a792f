package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A filter as an outside link hands it to the hotel list: its type, id and Chinese name. */
public class HotelFilterInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int typeId;
    private int id;
    private String nameCn;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }
}
