package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A picture picked for upload: its address (file:// for a local one) and the type given to it; a
 * picture not yet sorted has type 10. Type "-2" marks the grid's add cell.
 */
public class HotelUploadImageEntity implements Serializable {
    private String url;
    private String typeId = "10";
    // Not null: the upload editor compares the name and the menu index of every picture.
    private String typeName = "";
    private String menuIndex = "";
    private String roomIds;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public String getMenuIndex() {
        return menuIndex;
    }

    public void setMenuIndex(String menuIndex) {
        this.menuIndex = menuIndex;
    }

    public String getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }

    // The picture the upload editor shows (its thumbnail highlighted).
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
