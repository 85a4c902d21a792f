/*
 * Represents one selectable entry on a traveler, either the mobile number or an identification,
 * with its own selected flag.
 */
package com.qualerel.android.module.traveler.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 旅客可选择对象，选取等操作的对象单位 <br/>
 * 保持状态
 */
public class SelectInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isSelected = false;   //是否选定
    public boolean isMobile = false;     // 是否为手机号码
    public Identification identification;  // 证件

    public boolean isValid() {
        // The entry is valid when it is the mobile entry or carries an identification. An
        // identification counts even if its own isValid is false.
        return isMobile || identification != null;
    }

    public String getIdentificationType() {
        if (identification != null && identification.certType != null) {
            return identification.certType;
        }
        // Returns "-1" when there is no identification or no type code, so callers always get a
        // non-null string.
        return "-1";
    }
}
