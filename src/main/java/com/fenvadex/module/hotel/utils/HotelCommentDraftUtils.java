/*
 * Caches hotel review drafts in memory and mirrors them as a JSON array in the app's default-named
 * SharedPreferences under the TAG key. getInstance must run first: it stores the application
 * context on every call and, on the first call only, creates the singleton and loads the drafts,
 * falling back to an empty list. add, remove and UpdateDraftInfos change the shared static list
 * and then rewrite the whole array; get only reads. Drafts are matched by their hotel comment's
 * OrderId.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.CommentHotelInfo;
import com.fenvadex.module.hotel.entity.HotelCommentDraftEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotelCommentDraftUtils implements Serializable {
    /**
     * TAG doubles as the preference key of the stored drafts, so a different value makes drafts
     * saved under the old key unreadable.
     */
    public static String TAG = "HotelCommentDraftUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HotelCommentDraftUtils instance;
    private static Context context;
    private static List<HotelCommentDraftEntity> commentHotelInfos;

    private static int getDefaultSharedPreferencesMode() {
        return Context.MODE_PRIVATE;
    }

    public static HotelCommentDraftUtils getInstance(Context con) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{con}, null, changeQuickRedirect, true, 16063, new Class[]{Context.class}, HotelCommentDraftUtils.class);
        if (result.isSupported) {
            return (HotelCommentDraftUtils) result.result;
        }
        // The application context is kept rather than the caller's, so the static field does not
        // hold an Activity; it is reassigned each call, but drafts load only once.
        context = con.getApplicationContext();
        if (instance == null) {
            instance = new HotelCommentDraftUtils();
            readDraftData();
            // Covers an empty store, so add can store drafts after the first getInstance.
            if (commentHotelInfos == null) {
                commentHotelInfos = new ArrayList<HotelCommentDraftEntity>();
            }
        }
        return instance;
    }

    /**
     * 获取 SharedPreferences 的标识
     *
     * @return String
     */
    private static String getDefaultSharedPreferencesName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16070, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Package name plus "_preferences" is the same file name Android uses for the app's
        // default preferences.
        return context.getPackageName() + "_preferences";
    }

    private static SharedPreferences getDefaultSharedPreferences() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16069, new Class[0], SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return context.getSharedPreferences(getDefaultSharedPreferencesName(),
                getDefaultSharedPreferencesMode());
    }

    /*读取草稿*/
    private static void readDraftData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sp = getDefaultSharedPreferences();
        try {
            // A missing or empty value sets the list to null; a parse failure is only logged and
            // leaves the previous list as it was.
            String infosJsonStr = sp.getString(TAG, "");
            if (!TextUtils.isEmpty(infosJsonStr)) {
                commentHotelInfos = com.alibaba.fastjson.JSON.parseArray(infosJsonStr, HotelCommentDraftEntity.class);
            } else {
                commentHotelInfos = null;
            }
        } catch (Exception e) {
            LogWriter.e(TAG, e.getMessage(), e);
        }
    }

    private void saveToCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sp = getDefaultSharedPreferences();
        try {
            // The whole list is serialised on every save, and commit writes synchronously, so each
            // change costs a full disk write on the calling thread.
            String content = com.alibaba.fastjson.JSON.toJSONString(commentHotelInfos);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(TAG, content);
            editor.commit(); //提交更新
        } catch (Exception e) {
            LogWriter.e(TAG, "", e);
        }
    }

    /**
     * 移除订单不在传入列表中的草稿
     */
    public void UpdateDraftInfos(List<CommentHotelInfo> unCommentHotelInfos) {
        if (PatchProxy.proxy(new Object[]{unCommentHotelInfos}, this, changeQuickRedirect, false, 16064, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean flag;
        // A draft survives only if some entry has a non-empty OrderID equal to the draft's OrderId
        // ignoring case, e.g. "ab12" matches "AB12"; drafts without a hotel comment are removed,
        // and an empty list removes every draft.
        Iterator<HotelCommentDraftEntity> itHotelCommentDraftEntity = commentHotelInfos.iterator();
        while (itHotelCommentDraftEntity.hasNext()) {
            HotelCommentDraftEntity hotelCommentDraftEntity = itHotelCommentDraftEntity.next();
            flag = false;
            for (CommentHotelInfo hotelInfo : unCommentHotelInfos) {
                if (!StringUtils.isEmpty(hotelInfo.OrderID) && hotelCommentDraftEntity.getHotelComment() != null) {
                    if (!StringUtils.isEmpty(hotelCommentDraftEntity.getHotelComment().OrderId) && hotelCommentDraftEntity.getHotelComment().OrderId.equalsIgnoreCase(hotelInfo.OrderID)) {
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) {
                itHotelCommentDraftEntity.remove();
            }
        }
        // The cache is rewritten even when nothing was removed.
        saveToCache();
    }

    public boolean add(HotelCommentDraftEntity hotelInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotelInfo}, this, changeQuickRedirect, false, 16066, new Class[]{HotelCommentDraftEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false without storing when no list is loaded.
        if (commentHotelInfos == null) {
            return false;
        }
        // Dropping drafts with the same OrderId first keeps at most one draft per order; the new
        // one goes to the end, and remove's own save means two writes.
        remove(hotelInfo.getHotelComment().OrderId);
        boolean flag = commentHotelInfos.add(hotelInfo);
        saveToCache();
        return flag;
    }

    public HotelCommentDraftEntity get(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 16067, new Class[]{String.class}, HotelCommentDraftEntity.class);
        if (result.isSupported) {
            return (HotelCommentDraftEntity) result.result;
        }
        if (commentHotelInfos != null) {
            // Unlike UpdateDraftInfos the match is exact and case-sensitive; the first match is
            // returned and null means none.
            for (HotelCommentDraftEntity item : commentHotelInfos) {
                if (item.getHotelComment() != null) {
                    if (!StringUtils.isEmpty(item.getHotelComment().OrderId)
                            && item.getHotelComment().OrderId.equals(orderId)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public boolean remove(String orderId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 16065, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        // An empty orderId or empty list returns false with no write; otherwise every draft with
        // that id is removed and the cache is rewritten, even with no match.
        if (!StringUtils.isEmpty(orderId) && commentHotelInfos != null && commentHotelInfos.size() >= 1) {
            Iterator<HotelCommentDraftEntity> hotelCommentDraft = commentHotelInfos.iterator();
            while (hotelCommentDraft.hasNext()) {
                HotelCommentDraftEntity item = hotelCommentDraft.next();
                if (!StringUtils.isEmpty(item.getHotelComment().OrderId) && item.getHotelComment().OrderId.equals(orderId)) {
                    hotelCommentDraft.remove();
                    result = true;
                }
            }
            saveToCache();
        }
        return result;
    }
}
