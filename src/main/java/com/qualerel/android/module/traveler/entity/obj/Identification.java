/*
 * Holds one identification document of a traveler: a type code, the full number, a masked number
 * and an active-time string. createClone copies the object field by field. isValid requires all
 * three identifier strings to be non-empty.
 */
package com.qualerel.android.module.traveler.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class Identification implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * certType holds the same codes as IdentificationType.mType, such as "1" or "2".
     */
    public String certType;         // 证件类型code 1：身份证 2：护照 3：驾照 4：军人证 5：回乡证  6：港澳通行证 7台胞证 8：其它 9台湾通行证
    /**
     * certNo starts as an empty string rather than null, but it still fails isValid until it is
     * filled.
     */
    public String certNo = "";      // 证件号
    public String certNoHidden;     // 证件号（隐藏部分）
    public String certActiveTime;

    public static Identification createClone(Identification orginal){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orginal}, null, changeQuickRedirect, true, 28829, new Class[]{Identification.class}, Identification.class);
        if (result.isSupported) {
            return (Identification) result.result;
        }
        // A null input gives a null output, so Traveler.createClone can pass null entries in
        // certList straight through.
        if(orginal == null){
            return null;
        }
        Identification clone = new Identification();
        // Copying String references is enough for an independent clone because Strings are
        // immutable.
        clone.certType = orginal.certType;
        clone.certNo = orginal.certNo;
        clone.certNoHidden = orginal.certNoHidden;
        clone.certActiveTime = orginal.certActiveTime;
        return  clone;
    }

    public boolean isValid(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28828, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // TextUtils.isEmpty treats null and "" alike. certActiveTime is not checked.
        return !TextUtils.isEmpty(certType) && !TextUtils.isEmpty(certNo) && !TextUtils.isEmpty(certNoHidden);
    }
}
