/*
 * Masks phone numbers and ID numbers for display unless the current member has turned masking off.
 * The per-member switch is stored under one shared-preferences key as "memberId,flag".
 * setEncryptEnabled writes it, and isEncryptEnabled reads it back through
 * getEncryptSensitiveSettings. encryptIdCard and encryptPhone return a TravelerEncrypt that holds
 * the original text plus the display text in its ciphertext field, while maskPhone returns only
 * the string. The masking itself is done by PrivacyStringUtil.maskString.
 */
package com.qualerel.android.module.traveler.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.traveler.entity.obj.TravelerEncrypt;
import com.qualerel.android.module.traveler.sp.TravelerSharedPrefsUtils;
import com.qualerel.android.utils.PrivacyStringUtil;
import com.qualerel.utils.validate.IDCardValidator;

/**
 * 处理旅客手机号证件号加密的工具类
 */
public class TravelerEncryptUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TravelerEncryptUtils() {
    }

    /**
     * 保存的设置格式为 "会员id,是否加密(1/0)"
     */
    public static String[] getEncryptSensitiveSettings() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 28933, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // Returns null when nothing is stored. Otherwise it returns the comma-split parts, written
        // as member id followed by flag.
        String settings = TravelerSharedPrefsUtils.getTravelerSharedPreferences().getString("encypt_sensitive", "");
        if (TextUtils.isEmpty(settings)) {
            return null;
        }
        return settings.split(",");
    }

    public static TravelerEncrypt encryptIdCard(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 28930, new Class[]{String.class}, TravelerEncrypt.class);
        if (proxy.isSupported) {
            return (TravelerEncrypt) proxy.result;
        }
        TravelerEncrypt travelerEncrypt = new TravelerEncrypt();
        travelerEncrypt.originaltext = str;
        if (isEncryptEnabled()) {
            // Strings accepted by IDCardValidator or by either ResidenceCardValidator check are
            // masked with the counts 4 and 3. Any other string is masked with 2 and 2.
            if (new IDCardValidator().validate(str)) {
                travelerEncrypt.ciphertext = PrivacyStringUtil.maskString(str, "*", 4, 3);
            } else if (new ResidenceCardValidator().validatePermit(str)) {
                travelerEncrypt.ciphertext = PrivacyStringUtil.maskString(str, "*", 4, 3);
            } else if (new ResidenceCardValidator().validate(str)) {
                travelerEncrypt.ciphertext = PrivacyStringUtil.maskString(str, "*", 4, 3);
            } else {
                travelerEncrypt.ciphertext = PrivacyStringUtil.maskString(str, "*", 2, 2);
            }
        } else {
            // With masking off, the display text is the original, unchanged.
            travelerEncrypt.ciphertext = str;
        }
        return travelerEncrypt;
    }

    public static TravelerEncrypt encryptPhone(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 28928, new Class[]{String.class}, TravelerEncrypt.class);
        if (proxy.isSupported) {
            return (TravelerEncrypt) proxy.result;
        }
        TravelerEncrypt travelerEncrypt = new TravelerEncrypt();
        travelerEncrypt.originaltext = str;
        if (!isEncryptEnabled()) {
            travelerEncrypt.ciphertext = str;
        } else {
            travelerEncrypt.ciphertext = PrivacyStringUtil.maskString(str, "*", 3, 4);
        }
        return travelerEncrypt;
    }

    public static boolean isMasked(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 28927, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any asterisk counts as a mark of masking, so an original value that contains '*' is
        // reported as masked. A null argument throws NullPointerException.
        return str.contains("*");
    }

    public static boolean isEncryptEnabled() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 28932, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String[] encryptSensitiveSettings = getEncryptSensitiveSettings();
        // Masking defaults to on when nothing is stored or the stored value has no flag part. For
        // example, "123" splits into a single part, so the method returns true.
        if (encryptSensitiveSettings == null || encryptSensitiveSettings.length <= 1) {
            return true;
        }
        // A setting saved by a different member is ignored and masking stays on, so after
        // switching accounts the new member never inherits another member's off switch.
        if (!TextUtils.equals(encryptSensitiveSettings[0], MemoryCache.Instance.getMemberId())) {
            return true;
        }
        // Only the exact flag "1" keeps masking on, and "0" or any other text turns it off.
        // Example: a stored "123,0" with current member id 123 returns false.
        return TextUtils.equals("1", encryptSensitiveSettings[1]);
    }

    public static String maskPhone(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 28929, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return isEncryptEnabled() ? PrivacyStringUtil.maskString(str, "*", 3, 4) : str;
    }

    public static void setEncryptEnabled(boolean needEncrypt) {
        if (PatchProxy.proxy(new Object[]{new Byte(needEncrypt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28931, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites the single stored value, so only the most recent member's choice is kept.
        TravelerSharedPrefsUtils.getTravelerSharedPreferences().putString("encypt_sensitive", String.format("%s,%s", MemoryCache.Instance.getMemberId(), needEncrypt ? "1" : "0")).commit();
    }
}
