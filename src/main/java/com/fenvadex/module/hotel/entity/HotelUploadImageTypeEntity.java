package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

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

    // The upload editor's type picker: the rooms a type names and the sub-types it offers.
    private String roomIds;
    private ArrayList<HotelUploadImageTypeEntity> types;

    public String getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }

    public ArrayList<HotelUploadImageTypeEntity> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<HotelUploadImageTypeEntity> types) {
        this.types = types;
    }
}
