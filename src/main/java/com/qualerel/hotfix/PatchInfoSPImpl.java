/*
 * Persists one PatchInfo per hot-fix type in a private SharedPreferences file, as Gson JSON under
 * a key looked up in typeKeys by the type's int value. Reads parse the stored string back, giving
 * null for a missing, empty or unparsable entry, and getAllPatchInfo collects each registered type
 * that parses. Writes serialize with Gson and commit synchronously, reporting any exception
 * through HotFixManager and returning false; deletes use apply and so write in the background.
 */
package com.qualerel.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.hotfix.entity.PatchInfo;

import java.util.ArrayList;
import java.util.List;

public class PatchInfoSPImpl implements PatchInfoInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PREFS_NAME = "hotfix_patch";

    /**
     * Maps a HotFixType value to its preference key, e.g. robust's 1 to "robust"; static, and
     * rebuilt by each constructor.
     */
    private static SparseArray<String> typeKeys;//缓存类型和key的对应关系

    // 热更补丁的绑定关系：robust
    private static final String ROBUST_TYPE_KEY = "robust";

    private SharedPreferences prefs;

    public PatchInfoSPImpl(Context context) {
        // The file is opened in MODE_PRIVATE, so only this app can read it.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        initTypeKeys();
    }

    /** 初始化补丁类型信息 */
    private void initTypeKeys() {
        // When a Robust patch redirects this method, the table is left as it was.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33622, new Class[0], void.class).isSupported) {
            return;
        }
        typeKeys = new SparseArray<>();
        typeKeys.put(HotFixType.robust.getValue(), ROBUST_TYPE_KEY);
    }

    /**
     * json转对象
     * @param json
     * @return
     */
    private PatchInfo parsePatchInfo(String json) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 33628, new Class[]{String.class}, PatchInfo.class);
        if (result.isSupported) {
            return (PatchInfo) result.result;
        } else {
            // Null or empty input returns null without calling Gson.
            if (TextUtils.isEmpty(json))
                return null;
            PatchInfo ret = null;
            try {
                Gson gsonBuilder = new Gson();
                ret = gsonBuilder.fromJson(json, PatchInfo.class);
            } catch (Exception e) {
                ret = null;
            }
            return ret;
        }
    }

    /**
     * 删除所有信息
     */
    @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33627, new Class[0], void.class).isSupported) {
            return;
        }
        // Clears every key in the file, including any not listed in typeKeys.
        prefs.edit().clear().apply();
    }

    /**
     * 删除补丁信息
     *
     * @param type
     */
    @Override
    public void deletePatchInfoByType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 33626, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        prefs.edit().remove(typeKeys.get(type)).apply();
    }

    @Override
    public List<PatchInfo> getAllPatchInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33625, new Class[0], List.class);
        if (result.isSupported) {
            return (List<PatchInfo>) result.result;
        } else {
            List<PatchInfo> ret = new ArrayList<PatchInfo>();
            // Walks typeKeys in index order; with only robust registered, the list holds at most
            // one element.
            for (int i=0;i<typeKeys.size();i++) {
                PatchInfo pInfo = parsePatchInfo(prefs.getString(typeKeys.valueAt(i),null));
                if (pInfo != null)
                    ret.add(pInfo);
            }
            return ret;
        }
    }

    /**
     * 根据补丁类型获取补丁信息
     *
     * @param type
     * @return
     */
    @Override
    public PatchInfo getPatchInfo(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 33623, new Class[]{int.class}, PatchInfo.class);
        if (result.isSupported) {
            return (PatchInfo) result.result;
        } else {
            // A type with no stored string gives null through parsePatchInfo.
            return parsePatchInfo(prefs.getString(typeKeys.get(type), null));
        }
    }

    /**
     * 更新补丁信息
     *
     * @param patchInfo
     * @return
     */
    @Override
    public boolean updatePatchInfo(PatchInfo patchInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchInfo}, this, changeQuickRedirect, false, 33624, new Class[]{PatchInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            try {
                Gson gsonBuilder = new Gson();
                String json = gsonBuilder.toJson(patchInfo);
                SharedPreferences.Editor edit = prefs.edit();
                // The record's own type picks the key, e.g. type 1 writes under "robust"; a null
                // patchInfo throws here and is caught below, so the call returns false.
                edit.putString(typeKeys.get(patchInfo.getType()), json);
                // commit writes synchronously and returns whether the write succeeded, which
                // becomes this method's result.
                return edit.commit();
            } catch (Exception e) {
                // Failures go to the app's exception reporter along with the PatchInfo that failed
                // to save.
                HotFixManager.getInstance().repprtException(e, patchInfo);
                return false;
            }
        }
    }
}
