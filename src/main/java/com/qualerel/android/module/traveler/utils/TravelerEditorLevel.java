/*
 * Holds lists of editor keys for three detail levels and reorders a list so the name editors come
 * first. The key constants declared here match the map in TravelerEditorFactory. The getters wrap
 * the final arrays with Arrays.asList, which gives fixed-size lists backed by those arrays: set
 * writes through to the array, while add and remove throw.
 */
package com.qualerel.android.module.traveler.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 旅客的编辑项列表
 */
public class TravelerEditorLevel {
    public static final int BIRTHDAY = 6;
    public static final int BIRTH_PLACE = 9;
    public static final int GENDER = 5;
    public static final int GIVEN_NAME = 3;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final int IDENTIFICATION = 7;
    public static final int ISSUE_PLACE = 10;
    public static final int NAME_MOBILE = 1;
    public static final int NATIONALITY = 4;
    public static final int PERSONAL_SWITCH = 8;
    public static final int RELATIONSHIP = 11;
    public static final int SURNAME = 2;
    public final Integer[] allEditors;
    public final Integer[] basicEditors;
    public final Integer[] compactEditors;

    /**
     * The compact list adds gender (5) and birthday (6) to the basic pair of name-mobile and
     * identification. The full list also adds surname, given name and nationality.
     */
    public TravelerEditorLevel() {
        Integer[] basic = {1, 7};
        this.basicEditors = basic;
        Integer[] compact = {1, 7, 5, 6};
        this.compactEditors = compact;
        Integer[] all = {1, 2, 3, 7, 5, 6, 4};
        this.allEditors = all;
    }

    /**
     * 中文姓名用姓名手机号编辑项，否则用姓和名两个编辑项，均放在列表最前
     */
    public List<Integer> arrangeEditors(List<Integer> list, boolean isChinese) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = {List.class, Boolean.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, new Byte(isChinese ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28926, paramTypes, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Works on a new copy, so the input is left untouched even when it is a fixed-size list
        // from one of the getters.
        ArrayList arrayList = new ArrayList();
        for (Integer num : list) {
            arrayList.add(num);
        }
        // remove(Object) deletes only the first occurrence of each key, so a key that appears
        // twice in the input keeps one copy.
        if (arrayList.contains(2)) {
            arrayList.remove(Integer.valueOf(2));
        }
        if (arrayList.contains(3)) {
            arrayList.remove(Integer.valueOf(3));
        }
        if (arrayList.contains(1)) {
            arrayList.remove(Integer.valueOf(1));
        }
        // Example: for [1, 7, 5] with isChinese false, the list becomes [7, 5] and then [2, 3, 7,
        // 5], because 3 is inserted at index 0 and then 2 is inserted in front of it. With
        // isChinese true the result is [1, 7, 5].
        if (isChinese) {
            arrayList.add(0, 1);
        } else {
            arrayList.add(0, 3);
            arrayList.add(0, 2);
        }
        return arrayList;
    }

    public List<Integer> getAllEditors() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28925, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : Arrays.asList(this.allEditors);
    }

    public List<Integer> getBasicEditors() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28923, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : Arrays.asList(this.basicEditors);
    }

    public List<Integer> getCompactEditors() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28924, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : Arrays.asList(this.compactEditors);
    }
}
