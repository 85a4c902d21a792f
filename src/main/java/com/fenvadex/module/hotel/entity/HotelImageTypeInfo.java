/*
 * Describes one group of hotel images of a given type, with optional nested groups of the same
 * type and text fields for room details. The room strings start as "" so their getters return
 * empty text rather than null until a setter stores something else. The two check methods let
 * PatchProxy supply the answer when it reports isSupported.
 */
package com.fenvadex.module.hotel.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class HotelImageTypeInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int count = 2;
    public List<HotelImage> ImageList;
    private String TypeName;
    /**
     * Child groups of the same type, so groups can form a tree.
     */
    public List<HotelImageTypeInfo> SubAssembly;
    private String roomName = "";
    private String roomPrice = "";
    private String roomArea = "";
    private String roomBed = "";
    private String roomWin = "";
    public RoomGroup m_RoomGroup;
    public boolean drawLine = false;
    public boolean drawJianGe = false;
    public boolean isManFang = false;
    public int jump = 0;
    public int style = 0;
    public int index = 0;


    public String getRoomArea() {
        return roomArea;
    }

    public String getRoomBed() {
        return roomBed;
    }


    public String getRoomName() {
        return roomName;
    }


    public String getRoomPrice() {
        return roomPrice;
    }


    public String getRoomWin() {
        return roomWin;
    }


    public String getTypeName() {
        return TypeName;
    }

    public boolean isImageListNotEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12053, new Class[0], Boolean.TYPE);
        // True only when ImageList is non-null and holds at least one item.
        return proxy.isSupported ? ((Boolean) proxy.result) : ImageList != null && !ImageList.isEmpty();
    }

    public boolean isSubEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12052, new Class[0], Boolean.TYPE);
        // Reversed sense from isImageListNotEmpty: a null SubAssembly counts as empty and gives
        // true, while a null ImageList gives false there.
        return proxy.isSupported ? ((Boolean) proxy.result) : SubAssembly == null || SubAssembly.isEmpty();
    }

    public void setRoomArea(String roomArea) {

        this.roomArea = roomArea;
    }


    public void setRoomBed(String roomBed) {

        this.roomBed = roomBed;
    }


    public void setRoomName(String roomName) {

        this.roomName = roomName;
    }


    public void setRoomPrice(String roomPrice) {

        this.roomPrice = roomPrice;
    }


    public void setRoomWin(String roomWin) {

        this.roomWin = roomWin;
    }


    public void setTypeName(String typeName) {

        this.TypeName = typeName;
    }
}
