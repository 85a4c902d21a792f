/*
 * Stores emergency notices in the global shared preferences and looks them up by project tag.
 * saveEmergencyList packs each ProjectEmcObject into one "tag|notice" string and writes all of
 * them as a single string set; getEmergencyNotice reads that set back and returns the notice part
 * of the first entry whose tag matches, or an empty string when none does.
 */
package com.qualerel.android.widget.emergencyview;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.module.setting.entity.obj.ProjectEmcObject;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 紧急通告数据服务
 * controller会通过projectTag到这里获取数据，数据放于全局sharePres
 */

public class EmergencyData {
    public static ChangeQuickRedirect changeQuickRedirect;

    //key常量
    private static final String KEY_PREFIX = "emergency_";

    /**
     * 通过key提供的projectTag，获取value，无返回""
     */
    public static String getEmergencyNotice(String projectTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{projectTag}, null, changeQuickRedirect, true, 32346, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //获取全局sp
        SharedPreferencesHelper sp = GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication());

        // KEY_PREFIX is used as the whole key; no tag is appended to it, so all notices share one
        // entry.
        Set<String> noticeSet = sp.getStringSet(KEY_PREFIX, null);

        if (noticeSet == null || noticeSet.isEmpty()) {
            return "";
        }
        // HashSet order is not defined, so if two entries share a tag, which notice comes back is
        // not fixed.
        for (String s : noticeSet) {
            if (!TextUtils.isEmpty(s) && s.contains("|")) {
                // split takes a regex, hence the escaped bar. A notice that itself contains a bar
                // is cut short: "home|a|b" splits into three parts and only "a" is returned.
                String[] strings = s.split("\\|");
                // A stored "tag|" splits into a single element because trailing empty strings are
                // dropped, so the length check skips it.
                if (strings.length >= 2
                        && TextUtils.equals(strings[0], projectTag)) {
                    return strings[1];
                }
            }
        }
        return "";
    }


    /**
     * 刷新sp中的数据
     * <p>
     * 传入null时置空sp项
     */
    private static void saveEmergencySet(Set<String> emcSet) {
        if (PatchProxy.proxy(new Object[]{emcSet}, null, changeQuickRedirect, true, 32348, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        //获取全局sp
        SharedPreferencesHelper sp = GlobalSharedPrefsUtils.getGlobalSharedPrefs(TongChengApplication.getApplication());
        sp.putStringSet(KEY_PREFIX, emcSet);
        sp.commit();
    }

    /**
     * 保存数据，每项以竖线分隔projectTag和通告内容
     * <p>
     * 如果应传[集合空]---置空sp项
     */
    public static void saveEmergencyList(ArrayList<ProjectEmcObject> emergencyList) {
        if (PatchProxy.proxy(new Object[]{emergencyList}, null, changeQuickRedirect, true, 32347, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (emergencyList == null || emergencyList.isEmpty()) {
            saveEmergencySet(null);
            return;
        }
        //数据装包
        Set<String> emcSet = new HashSet<>();
        for (ProjectEmcObject emergency : emergencyList) {
            // Entries missing either part are dropped; if every entry is dropped an empty set is
            // saved, which reads back the same as no data.
            if (!TextUtils.isEmpty(emergency.projectTag) && !TextUtils.isEmpty(emergency.emergencyNotice)) {
                String saveValueStr = emergency.projectTag + "|" + emergency.emergencyNotice;
                emcSet.add(saveValueStr);
            }
        }
        //入库
        saveEmergencySet(emcSet);
    }

}
