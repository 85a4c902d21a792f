/*
 * Holds a redirect URL, a DSP code and a macro-replace flag that are set only by the constructors.
 * There are no setters, so all three values are fixed once the object is built.
 */
package com.qualerel.android.global.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class AdEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mRedirectUrl;//跳转连接
    /**
     * Defaults to "0" when the two-argument constructor is used; the three-argument form
     * overwrites it, even with null.
     */
    private String mMacroReplace = "0";//是否进行macro替换
    private String mDspCode;//跳转来源

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public String getDspCode() {
        return mDspCode;
    }

    public String getMacroReplace() {
        return mMacroReplace;
    }

    public AdEntity(String url, String dspCode) {
        mRedirectUrl = url;
        mDspCode = dspCode;
    }

    public AdEntity(String url, String dspCode, String macroReplace) {
        mRedirectUrl = url;
        mDspCode = dspCode;
        mMacroReplace = macroReplace;
    }
}
