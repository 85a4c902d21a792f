/*
 * Static helpers for traveler identity documents. They parse lists of supported document types,
 * find or replace an Identification by its certType, and derive a gender code from an 18-character
 * ID number. They also mask document numbers for display and map type codes to IdentificationType
 * values and names. The helpers share no state; each reads only its arguments and the
 * IdentificationType enum. Most methods first offer the call to PatchProxy, which may return a
 * patched result instead of running the body. A last helper swaps a View's background while
 * keeping its padding.
 */
package com.qualerel.android.module.traveler.utils;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.utils.validate.IDCardValidator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 出行人相关工具类
 */

public class TravelerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TravelerUtils() {
    }

    /**
     * 根据证件类型节点解析证件类型
     *
     * @param cTypes 包含证件类型节点的字符串，证件类型之间以逗号分隔
     * @return 支持的证件列表
     */
    public static ArrayList<IdentificationType> parseCertTypes(String cTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cTypes}, null, changeQuickRedirect, true, 28964, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<IdentificationType> allCertTypes = IdentificationType.getValuesList();
        final ArrayList<IdentificationType> certTypes = new ArrayList<>();
        // Null or empty input, or an empty type list, yields an empty list, never null. Output
        // follows input order: for "A,,B,A", where A is a known type and B is not, the empty and
        // unknown entries are skipped and the result is [A, A], with the duplicate kept.
        if (!TextUtils.isEmpty(cTypes) && allCertTypes != null && allCertTypes.size() != 0) {
            String[] certTypesArray = cTypes.split(",");
            IdentificationType certType;
            for (String type : certTypesArray) {
                if (!TextUtils.isEmpty(type)) {
                    for (Iterator<IdentificationType> i = allCertTypes.iterator(); i.hasNext();) {
                        certType = i.next();
                        // Only the first IdentificationType whose code equals the entry is added.
                        if (type.equals(certType.getType())) {
                            certTypes.add(certType);
                            break;
                        }
                    }
                }
            }
        }
        return certTypes;
    }

    /**
     * 根据证件类型数组解析证件类型，同 {@link #parseCertTypes(String)}
     */
    public static ArrayList<IdentificationType> parseCertTypes(String[] cTypes) {
        // A null array maps to null and so to an empty list. Elements are joined with commas, so
        // an element that itself contains a comma is split into several entries.
        return parseCertTypes(cTypes == null ? null : TextUtils.join(",", cTypes));
    }

    /**
     * 根据类型，从当前支持的证件类型当中找到其中一个
     *
     * @param certType 证件类型
     * @param supportCerts 当前支持的证件
     * @return 找到的证件
     */
    public static Identification findIdentification(String certType, ArrayList<Identification> supportCerts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{certType, supportCerts}, null, changeQuickRedirect, true, 28958, new Class[]{String.class, ArrayList.class}, Identification.class);
        if (result.isSupported) {
            return (Identification) result.result;
        }
        // Returns null for a null or empty list or an empty type. Null list entries are skipped,
        // and the first match wins.
        if ((supportCerts == null || supportCerts.isEmpty()) || TextUtils.isEmpty(certType)) {
            return null;
        }
        for (Identification id : supportCerts) {
            if (id != null) {
                if (certType.equals(id.certType)) {
                    return id;
                }
            }
        }

        return null;
    }

    /**
     * 替换新的证件
     *
     * @param identification 替换的证件
     * @param supportCerts 当前支持的证件
     * @return 是否替换OK
     */
    public static boolean replaceIdentification(Identification identification, ArrayList<Identification> supportCerts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{identification, supportCerts}, null, changeQuickRedirect, true, 28959, new Class[]{Identification.class, ArrayList.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false without touching the list when the list is empty, the argument is null, or
        // its certType is empty.
        if ((supportCerts == null || supportCerts.isEmpty()) || identification == null || TextUtils.isEmpty(identification.certType)) {
            return false;
        }
        int index = -1;
        Identification id;
        for (int i = 0; i < supportCerts.size(); i++) {
            id = supportCerts.get(i);
            if (id != null && identification.certType.equals(id.certType)) {
                index = i;
                // The new entry inherits the old certActiveTime when it has none, so this changes
                // the argument object.
                if (TextUtils.isEmpty(identification.certActiveTime)) {
                    identification.certActiveTime = id.certActiveTime;
                }
                break;
            }
        }
        if (index != -1) {
            // Only the first matching slot is overwritten; the list size never changes.
            supportCerts.set(index, identification);
            return true;
        } else {
            return false;
        }
    }

    public static String getSexName(String sexType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sexType}, null, changeQuickRedirect, true, 28960, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Maps "0" to female (女) and "1" to male (男); any other value, including null, gives an
        // empty string.
        if ("0".equals(sexType)) {
            return "女";
        }
        if ("1".equals(sexType)) {
            return "男";
        }
        return "";
    }

    /**
     * 根据身份证获取性别
     *
     * @return 1: 男性, 0: 女性
     */
    public static String getGenderCode(String idcard) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{idcard}, null, changeQuickRedirect, true, 28961, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null unless the number passes IDCardValidator and is exactly 18 characters long.
        if (idcard == null || !new IDCardValidator().validate(idcard)
                || idcard.length() != 18) {
            return null;
        }

        // Index 16 is the 17th character. An odd digit gives "1" and an even one "0": a 7 gives 7
        // % 2 = 1, so "1".
        int num = Integer.parseInt(idcard.substring(16, 17));// 顺序码中的最后一位

        int flag = num % 2;
        if (flag != 0) {
            return "1";
        }
        return "0";
    }

    /**
     * 对证件号进行隐藏，供UI层显示使用
     *
     * @param identification 证件信息
     * @return 处理后的证件
     */
    public static String maskCertNo(Identification identification) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{identification}, null, changeQuickRedirect, true, 28962, new Class[]{Identification.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ((identification == null || TextUtils.isEmpty(identification.certType)) || TextUtils.isEmpty(identification.certNo)) {
            return null;
        }

        String replacedNo = identification.certNo;
        String certType = identification.certType;
        String maskString;
        int len = replacedNo.length();
        // ID card and driving licence numbers of 8 or more characters keep the first 4 and last 3
        // characters; for 18 characters, the 11 in between are masked. Only word characters
        // (letters, digits, underscore) become '*', so separators stay.
        if(len >= 8 && (IdentificationType.ID_CARD.getType().equals(certType)
                || IdentificationType.DRIVING_LICENCE.getType().equals(certType))) {
            maskString = replacedNo.substring(4, len - 3).replaceAll("\\w", "*");
            replacedNo = replacedNo.substring(0, 4) + maskString + replacedNo.substring(len - 3, len);
        }else if (len >= 5) {
            maskString = replacedNo.substring(2, len - 2).replaceAll("\\w", "*");
            replacedNo = replacedNo.substring(0, 2) + maskString + replacedNo.substring(len - 2, len);
        } else if (len >= 3) {
            maskString = replacedNo.substring(1, len - 1).replaceAll("\\w", "*");
            replacedNo = replacedNo.substring(0, 1) + maskString + replacedNo.substring(len - 1, len);
        }
        return replacedNo;
    }

    public static IdentificationType getCertTypeByNumber(String num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, null, changeQuickRedirect, true, 28956, new Class[]{String.class}, IdentificationType.class);
        if (result.isSupported) {
            return (IdentificationType) result.result;
        }
        IdentificationType cardType;
        // Chooses by prefix only: "81" or "82" gives HK_MO_RESIDENCE_CARD, "83" gives
        // TAIWAN_RESIDENCE_CARD, and anything else gives ID_CARD. The number must not be null.
        if (num.startsWith("81") || num.startsWith("82")) {
            cardType = IdentificationType.HK_MO_RESIDENCE_CARD;
        } else if (num.startsWith("83")) {
            cardType = IdentificationType.TAIWAN_RESIDENCE_CARD;
        } else {
            cardType = IdentificationType.ID_CARD;
        }
        return cardType;
    }

    /**
     * 根据证件类型编码获取证件类型名称
     */
    public static String getCertTypeName(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 28957, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Scans all IdentificationType values and returns the name of the first whose code
        // matches. Returns null when none does, including for a null type.
        for (IdentificationType value : IdentificationType.values()) {
            if (value.getType().equals(type)) {
                return value.getName();
            }
        }
        return null;
    }

    /**
     * 设置 background，并 padding 数值不变
     */
    public static void setBackgroundKeepPadding(View view, int resId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId)}, null, changeQuickRedirect, true, 28963, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // A background drawable that carries padding replaces the view's padding, so the four
        // values are saved first and restored afterwards.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }
}
