/*
 * Wraps a Traveler with selection state for the select page, so choosing a traveler does not alter
 * the traveler data. Callers fill two ordered maps: display text through addNormalInfo and
 * selectable entries (mobile, identifications) through addSelectableInfo. Both skip empty input.
 * isSelected combines the traveler-level flag with the flag of the chosen SelectInfo.
 */
package com.qualerel.android.module.traveler.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 选择页面的选择状态 ，以免影响常用旅客内部的数据
 */
public class SelectTraveler implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String isChild;                //是否儿童
    public Traveler travelerInfo;         //旅客数据
    public boolean isSelected = false;    //常用旅客是否被选择
    public SelectInfo selectInfo;         //手机号或者证件号是否被选中的标识，可能为空
    public boolean isSelectable = true;   //是否可以被选择

    /**
     * The maps are transient, so they are not written during serialization and come back null in a
     * deserialized copy.
     */
    private transient LinkedHashMap<String, String> validNormalInfo = new LinkedHashMap<>(); //需要显示的普通文本信息
    /**
     * LinkedHashMap keeps insertion order for display. Reusing a key replaces the value but keeps
     * the key's original position.
     */
    private transient LinkedHashMap<String, SelectInfo> validSelectableInfo = new LinkedHashMap<>(); //可供选择的信息，例如证件号、手机号等

    public void addNormalInfo(String infoKey, String infoValue) {
        if (PatchProxy.proxy(new Object[]{infoKey, infoValue}, this, changeQuickRedirect, false, 28836, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pairs with an empty or null key or value are dropped without notice.
        if (!TextUtils.isEmpty(infoKey) && !TextUtils.isEmpty(infoValue)) {
            validNormalInfo.put(infoKey, infoValue);
        }
    }

    public void addSelectableInfo(String selectType, SelectInfo selectInfo) {
        if (PatchProxy.proxy(new Object[]{selectType, selectInfo}, this, changeQuickRedirect, false, 28837, new Class[]{String.class, SelectInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty type or a null SelectInfo is ignored. A repeated type overwrites the earlier
        // entry.
        if (!TextUtils.isEmpty(selectType) && selectInfo != null) {
            validSelectableInfo.put(selectType, selectInfo);
        }
    }

    public String getTravelerId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28835, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string, never null, when there is no traveler or no linkerId.
        if(travelerInfo!=null && !TextUtils.isEmpty(travelerInfo.linkerId)){
           return travelerInfo.linkerId;
        }
        return "";
    }

    /**
     * Returns the live map rather than a copy, so changes made through it show up here.
     */
    public LinkedHashMap<String, String> getValidNormalInfo() {
        return validNormalInfo;
    }

    public LinkedHashMap<String, SelectInfo> getValidSelectableInfo() {
        return validSelectableInfo;
    }

    public boolean hasMobile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28838, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return travelerInfo!=null && !TextUtils.isEmpty(travelerInfo.mobile);
    }

    public boolean hasName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28839, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only chineseName counts; English names such as firstName or familyName do not make this
        // true.
        return travelerInfo!=null && !TextUtils.isEmpty(travelerInfo.chineseName);
    }

    /**
     * 是否选中了手机号
     */
    public boolean isMobileSelected() {
        return selectInfo!=null && selectInfo.isMobile;
    }

    /**
     * 旅客是否选中
     */
    public boolean isSelected() {
        // Example: isSelected false but selectInfo.isSelected true gives true.
        return isSelected || (selectInfo!=null && selectInfo.isSelected);
    }

}
