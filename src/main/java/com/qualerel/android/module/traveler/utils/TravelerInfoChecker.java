/*
 * Scores how complete a traveler's details are as a bit set and checks whether an identification
 * document's required bits are present. getTravelerLevel adds a name bit (1), a sex-and-birthday
 * bit (2) and a nationality bit (4). Each part returns either 0 or its own distinct bit, so the
 * sum equals a bitwise OR. checkIdentification compares that level with the bits the document type
 * requires, taken from a setInfoLevel override or from the type's getInfoLevel. needCheckMobile
 * zeroes the level when the mobile is empty, and needChangeLanguage lets family and first names
 * earn the name bit.
 */
package com.qualerel.android.module.traveler.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.Traveler;

import java.util.HashMap;

/**
 * 旅客信息完整度判断工具
 */
public class TravelerInfoChecker {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Named combinations of the level bits: 1 is name only, 3 is name plus sex, and 6 is sex plus
     * nationality.
     */
    public static final int LEVEL_NAME = 1;
    public static final int LEVEL_NAME_SEX = 3;
    public static final int LEVEL_SEX_NATIONALITY = 6;
    private boolean needChangeLanguage;
    private boolean needCheckMobile;
    /**
     * Per-instance requirement overrides keyed by document type. They are consulted before the
     * type's own default.
     */
    private HashMap<IdentificationType, Integer> infoLevelOverrides = new HashMap<>();

    private int getNameLevel(Traveler traveler) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{traveler}, this, patchRedirect, false, 28938, new Class[]{Traveler.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A Chinese name alone gives bit 1. Without one, family and first names count only when
        // needChangeLanguage is set and both are non-empty. Example: no Chinese name, both names
        // present and the flag false gives 0.
        if (traveler == null || isBlank(traveler.chineseName)) {
            return (!this.needChangeLanguage || traveler == null || isBlank(traveler.familyName) || isBlank(traveler.firstName)) ? 0 : 1;
        }
        return 1;
    }

    private int getNationalityLevel(Traveler traveler) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{traveler}, this, patchRedirect, false, 28940, new Class[]{Traveler.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Nationality also needs family and first names, so a traveler who has only a Chinese name
        // never gets bit 4.
        return (traveler == null || isBlank(traveler.familyName) || isBlank(traveler.firstName) || isBlank(traveler.nationality)) ? 0 : 4;
    }

    public boolean checkIdentification(IdentificationType identificationType, Identification identification, int travelerLevel) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = {IdentificationType.class, Identification.class, Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identificationType, identification, new Integer(travelerLevel)}, this, patchRedirect, false, 28935, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null type, a null document, or a document whose isValid returns false is rejected
        // before any level comparison.
        if (identificationType == null || identification == null || !identification.isValid()) {
            return false;
        }
        return hasLevel(travelerLevel, getIdentificationLevel(identificationType));
    }

    public int getSexLevel(Traveler traveler) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{traveler}, this, patchRedirect, false, 28939, new Class[]{Traveler.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Bit 2 requires sex to be exactly "0" or "1" and the birthday to be non-empty.
        return (traveler == null || !isValidSex(traveler.sex) || isBlank(traveler.birthday)) ? 0 : 2;
    }

    public int getTravelerLevel(Traveler traveler) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{traveler}, this, patchRedirect, false, 28936, new Class[]{Traveler.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (traveler == null) {
            return 0;
        }
        // When needCheckMobile is set, an empty mobile gives 0 whatever the other fields hold.
        // Example: Chinese name, sex "1", birthday, family and first names and nationality give 1
        // + 2 + 4 = 7.
        if (!this.needCheckMobile || !TextUtils.isEmpty(traveler.mobile)) {
            return getNameLevel(traveler) + getSexLevel(traveler) + getNationalityLevel(traveler);
        }
        return 0;
    }

    /**
     * 按位判断旅客信息完整度是否包含所需的全部等级
     */
    public boolean hasLevel(int travelerLevel, int requiredLevel) {
        // Example: level 3 with required 1 gives 3 & 1 = 1, so true. Level 5 with required 6 gives
        // 4, so false. A required level of 0 is always met.
        return requiredLevel == (travelerLevel & requiredLevel);
    }

    public boolean isValidSex(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 28941, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!isBlank(str)) {
            return "0".equals(str) || "1".equals(str);
        }
        return false;
    }

    public void setInfoLevel(IdentificationType identificationType, int infoLevel) {
        Object[] params = {identificationType, new Integer(infoLevel)};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(params, this, patchRedirect, false, 28934, new Class[]{IdentificationType.class, intType}, Void.TYPE).isSupported) {
            return;
        }
        // A later call for the same type replaces the earlier value.
        this.infoLevelOverrides.put(identificationType, Integer.valueOf(infoLevel));
    }

    public void setNeedChangeLanguage(boolean needChangeLanguage) {
        this.needChangeLanguage = needChangeLanguage;
    }

    public void setNeedCheckMobile(boolean needCheckMobile) {
        this.needCheckMobile = needCheckMobile;
    }

    public int getIdentificationLevel(IdentificationType identificationType) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identificationType}, this, patchRedirect, false, 28937, new Class[]{IdentificationType.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (identificationType == null) {
            return 0;
        }
        // containsKey is tested first, so any stored override is used instead of the type's
        // default, including an override of 0.
        return this.infoLevelOverrides.containsKey(identificationType) ? this.infoLevelOverrides.get(identificationType).intValue() : identificationType.getInfoLevel();
    }

    public boolean isBlank(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 28942, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only null or empty counts as blank, so a string of spaces is treated as filled in.
        return TextUtils.isEmpty(str);
    }
}
