/*
 * Describes one filter option by type id, filter id and names, and offers factories for an empty
 * placeholder and one preset option. equals and hashCode both use typeId, filterId, name,
 * filterName and describe. multi is left out of both, so two options that differ only in multi
 * compare equal and hash alike.
 */
package com.fenvadex.module.hotel.entity.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Objects;

public class HotelFilterData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private String describe;
    private int filterId;
    private String filterName;
    private int multi;
    private String name;
    private int typeId;

    /**
     * Private, so code outside the class has to choose one of the public constructors or the
     * factories.
     */
    private HotelFilterData() {
    }

    public HotelFilterData(int typeId, int filterId, String filterName) {
        this.typeId = typeId;
        this.filterId = filterId;
        this.filterName = filterName;
    }

    /**
     * Placeholder with -1 for both ids and an empty filterName; name and describe stay null. Each
     * call returns a new instance.
     */
    public static HotelFilterData newFilterData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12336, new Class[0], HotelFilterData.class);
        if (result.isSupported) {
            return (HotelFilterData) result.result;
        }
        return new HotelFilterData(-1, -1, "");
    }

    /**
     * Preset option with type 2001, filter 471 and a fixed display name. name and describe stay
     * null, and each call builds a fresh object.
     */
    public static HotelFilterData newElongFilterData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12337, new Class[0], HotelFilterData.class);
        if (result.isSupported) {
            return (HotelFilterData) result.result;
        }
        return new HotelFilterData(2001, 471, "示例优选");
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12338, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this == obj) {
            return true;
        } else {
            // getClass is used rather than instanceof, so subclasses never compare equal to this
            // class.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            HotelFilterData other = (HotelFilterData) obj;
            // Objects.equals treats two nulls as equal, so a placeholder matches another
            // placeholder with the same ids and null texts.
            if (this.typeId != other.typeId || this.filterId != other.filterId || !Objects.equals(this.name, other.name) || !Objects.equals(this.filterName, other.filterName) || !Objects.equals(this.describe, other.describe)) {
                isEqual = false;
            }
            return isEqual;
        }
    }

    public String getDescribe() {
        return this.describe;
    }

    public int getFilterId() {
        return this.filterId;
    }

    public String getFilterName() {
        return this.filterName;
    }

    public int getMulti() {
        return this.multi;
    }

    public String getName() {
        return this.name;
    }

    public int getTypeId() {
        return this.typeId;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12339, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the same five fields equals compares, in a fixed order. Equal objects therefore
        // give equal hashes; reordering the fields changes every hash value.
        return Objects.hash(new Object[]{Integer.valueOf(this.typeId), Integer.valueOf(this.filterId), this.name, this.filterName, this.describe});
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
