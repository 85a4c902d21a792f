/*
 * Defines the identification document kinds. Each kind holds a display name, a numeric code kept
 * as a string, and an info level. getValuesList builds the default list of choosable kinds, and
 * TravelerConfig uses that list as its starting identificationTypes.
 */
package com.qualerel.android.module.traveler.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public enum IdentificationType implements Serializable {

    /**
     * Constructor arguments are the display name, then the code, then the info level. The codes
     * are unique but not contiguous: they run 1 to 13, then 17 and 18.
     */
    ID_CARD("身份证", "1", 1),
    PASSPORT("护照", "2", 6),
    DRIVING_LICENCE("驾照", "3", 3),
    MILITARY_CARD("军人证", "4", 3),
    HOME_RETURN_PERMIT("回乡证", "5", 6),
    EEP_FOR_HK_MO("港澳通行证", "6", 6),
    MTP_FOR_TW("台胞证", "7", 6),
    OTHERS("其它", "8", 3),

    TW_PASS("台湾通行证", "9", 6),
    SEAMAN_CARD("国际海员证", "10", 6),
    BIRTH_CERTIFICATE("出生证明", "11", 6),
    HOUSEHOLD_REGISTER("户口簿", "12", 1),
    PERMANENT_RESIDENCE_CARD("外国人永久居留证", "13", 6),
    HK_MO_RESIDENCE_CARD("港澳居民居住证", "17", 1),
    TAIWAN_RESIDENCE_CARD("台湾居民居住证", "18", 1);

    public static ChangeQuickRedirect changeQuickRedirect;

    public final String mType;
    public final String mName;

    /**
     * 证件所需的信息级别
     */
    public final int mInfoLevel;

    /**
     * The parameters come as (name, type), the reverse of the field declaration order (mType
     * before mName), so keep this in mind when adding a constant.
     */
    IdentificationType(String name, String type, int infoLevel) {
        mName = name;
        mType = type;
        mInfoLevel = infoLevel;
    }


    /**
     * 默认可选的证件类型列表
     */
    public static ArrayList<IdentificationType> getValuesList() {
        // A Robust patch can take over the body here; when the proxy result isSupported, its value
        // is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28824, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // A new list is built on every call, so callers may change it freely. The order set here
        // is the display order. OTHERS goes last, and BIRTH_CERTIFICATE, HOUSEHOLD_REGISTER and
        // PERMANENT_RESIDENCE_CARD are left out.
        ArrayList<IdentificationType> list = new ArrayList<>();
        list.add(ID_CARD);
        list.add(PASSPORT);
        list.add(DRIVING_LICENCE);
        list.add(MILITARY_CARD);
        list.add(HOME_RETURN_PERMIT);
        list.add(EEP_FOR_HK_MO);
        list.add(MTP_FOR_TW);
        list.add(TW_PASS);
        list.add(SEAMAN_CARD);
        list.add(HK_MO_RESIDENCE_CARD);
        list.add(TAIWAN_RESIDENCE_CARD);
        list.add(OTHERS);
        return list;
    }

    public int getInfoLevel() {
        return mInfoLevel;
    }


    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

}
