package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A type a hotel picture can be given (room, facility, ...), as the link's image types list it.
 */
public class HotelUploadImageTypeEntity implements Serializable {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
