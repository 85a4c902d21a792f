/*
 * Holds the occupancy of one hotel room (adult count, child count and a text list of child ages)
 * and can be serialized and copied with clone.
 */
package com.fenvadex.module.hotel.entity.GlobalOldEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 酒店预订实体之一
 */
public class IHotelRoomPerson implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 房间成人数量
     */
    public int adultNum;
    /**
     * 儿童年龄，如：6, 10, 12
     */
    public String childAges;
    /**
     * 房间儿童数量
     */
    public int childNum;

    public IHotelRoomPerson() {
    }

    @Override
    public Object clone() {
        // When PatchProxy reports a replacement as supported, its result is returned and the copy
        // below is skipped. Otherwise super.clone makes a shallow field-by-field copy, so the
        // childAges String reference is shared with the original.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12018, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return "";
        }
    }

    public IHotelRoomPerson(int adultNum, String childAges, int childNum) {
        this.adultNum = adultNum;
        this.childAges = childAges;
        this.childNum = childNum;
    }
}
