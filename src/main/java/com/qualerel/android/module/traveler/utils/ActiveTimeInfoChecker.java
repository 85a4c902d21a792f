/*
 * Makes the identification check stricter: a document passes only if it also has a non-empty
 * certActiveTime. All traveler-level scoring is inherited unchanged from TravelerInfoChecker.
 */
package com.qualerel.android.module.traveler.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.obj.Identification;

/**
 * 生效日期完整度的判断工具，主要是对证件信息的完整度的判断是否包含“生效日期”
 */
public class ActiveTimeInfoChecker extends TravelerInfoChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean checkIdentification(IdentificationType type, Identification identification, int travelerLevel) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = {IdentificationType.class, Identification.class, Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, identification, new Integer(travelerLevel)}, this, patchRedirect, false, 28888, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The base check rejects null or invalid documents first, so identification is non-null by
        // the time certActiveTime is read. A null or empty active time fails the check.
        if (super.checkIdentification(type, identification, travelerLevel)) {
            return !TextUtils.isEmpty(identification.certActiveTime);
        }
        return false;
    }
}
