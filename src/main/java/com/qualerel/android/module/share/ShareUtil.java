/*
 * Entry points that hand share requests to ShareAPIEntry, plus lookups that pick one
 * ShareInfoEntity from a list. Each ShareData overload converts its data with
 * ShareData.toShareParams and passes it to shareWithPrivacyCheck, together with an optional
 * ShareExtraConfig (null in the shorter overloads) and a PlatformActionListener. The overloads
 * differ in the share implementation they bind: share uses CompletionShareImpl and
 * shareInsufficiency uses CommonShareImpl. The custom-content overload takes no ShareData and goes
 * through shareWithListener. Each lookup returns the first match in list order, or null.
 */
package com.qualerel.android.module.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.setting.entity.obj.ShareInfoEntity;
import com.qualerel.android.module.share.impl.CommonShareImpl;
import com.qualerel.android.module.share.impl.CompletionShareImpl;
import com.qualerel.android.module.share.impl.CustomContentImpl;
import com.qualerel.android.module.share.page.CustomContentSharePage;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareExtraConfig;
import com.qualerel.share.model.ShareData;

import java.util.ArrayList;

/**
 * 分享功能
 *
 */
public class ShareUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 使用各类ShareImpl绑定当前分享的数据 {@link CompletionShareImpl }

    public static void share(Context context, ShareData shareData, PlatformActionListener l) {
        // When a patch registered in changeQuickRedirect supports this method, it replaces the
        // call below. Every method in this class starts with the same check.
        if (PatchProxy.proxy(new Object[]{context, shareData, l}, null, changeQuickRedirect, true, 27604, new Class[]{Context.class, ShareData.class, PlatformActionListener.class}, Void.TYPE).isSupported)
            return;
        // Passing null as the extra config is the only difference from the four-argument overload.
        ShareAPIEntry.shareWithPrivacyCheck(context, new CompletionShareImpl(), ShareData.toShareParams(shareData), null,l);
    }

    public static void share(Context context, ShareData shareData, ShareExtraConfig extraConfig, PlatformActionListener l) {
        if (PatchProxy.proxy(new Object[]{context, shareData, extraConfig, l}, null, changeQuickRedirect, true, 27605, new Class[]{Context.class, ShareData.class, ShareExtraConfig.class, PlatformActionListener.class}, Void.TYPE).isSupported)
            return;
        ShareAPIEntry.shareWithPrivacyCheck(context, new CompletionShareImpl(), ShareData.toShareParams(shareData), extraConfig, l);
    }

    /**
     * 使用CommonShareImpl进行分享
     */
    public static void shareInsufficiency(Context context, ShareData shareData, PlatformActionListener l) {
        if (PatchProxy.proxy(new Object[]{context, shareData, l}, null, changeQuickRedirect, true, 27606, new Class[]{Context.class, ShareData.class, PlatformActionListener.class}, Void.TYPE).isSupported)
            return;
        ShareAPIEntry.shareWithPrivacyCheck(context, new CommonShareImpl(), ShareData.toShareParams(shareData), null,l);
    }

    /**
     * 使用CommonShareImpl进行分享
     */
    public static void shareInsufficiency(Context context, ShareData shareData, ShareExtraConfig extraConfig, PlatformActionListener l) {
        if (PatchProxy.proxy(new Object[]{context, shareData, extraConfig, l}, null, changeQuickRedirect, true, 27607, new Class[]{Context.class, ShareData.class, ShareExtraConfig.class, PlatformActionListener.class}, Void.TYPE).isSupported)
            return;
        ShareAPIEntry.shareWithPrivacyCheck(context, new CommonShareImpl(), ShareData.toShareParams(shareData), extraConfig, l);
    }

    /**
     * 分享自定义内容页面
     */
    public static void share(Context context, CustomContentSharePage.CustomContentListener contentListener, PlatformActionListener l) {
        if (PatchProxy.proxy(new Object[]{context, contentListener, l}, null, changeQuickRedirect, true, 27608, new Class[]{Context.class, CustomContentSharePage.CustomContentListener.class, PlatformActionListener.class}, Void.TYPE).isSupported)
            return;
        // The content comes from contentListener wrapped in CustomContentImpl, and the third
        // argument is null. Unlike the other overloads, this one calls shareWithListener rather
        // than shareWithPrivacyCheck.
        ShareAPIEntry.shareWithListener(context,new CustomContentImpl(contentListener), null,l);
    }

    /**
     * Returns the first entry whose parentId equals parentId. It returns null when list is null,
     * empty or has no match, and stops scanning at the first match.
     */
    public static ShareInfoEntity getShareInfoByParentId(String parentId, ArrayList<ShareInfoEntity> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentId, list}, null, changeQuickRedirect, true, 27610, new Class[]{String.class, ArrayList.class}, ShareInfoEntity.class);
        if (result.isSupported)
            return (ShareInfoEntity) result.result;
        ShareInfoEntity shareInfoEntity = null;
        if (list != null) {
            for (ShareInfoEntity tempShareInfoEntity : list) {
                if (tempShareInfoEntity.parentId.equals(parentId)) {
                    shareInfoEntity = tempShareInfoEntity;
                    break;
                }
            }
        }
        return shareInfoEntity;
    }

    /**
     * Same scan as getShareInfoByParentId but on themeId. For themeId "12" and entries with
     * themeIds "7", "12", "12", the first "12" entry is returned.
     */
    public static ShareInfoEntity getShareInfoBythemeId(String themeId, ArrayList<ShareInfoEntity> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{themeId, list}, null, changeQuickRedirect, true, 27609, new Class[]{String.class, ArrayList.class}, ShareInfoEntity.class);
        if (result.isSupported)
            return (ShareInfoEntity) result.result;
        ShareInfoEntity shareInfoEntity = null;
        if (list != null) {
            for (ShareInfoEntity tempShareInfoEntity : list) {
                if (tempShareInfoEntity.themeId.equals(themeId)) {
                    shareInfoEntity = tempShareInfoEntity;
                    break;
                }
            }
        }
        return shareInfoEntity;
    }

    /**
     * Matches on whichever ids are non-empty: only themeId, only parentId, or both together. When
     * both are empty or null, as judged by TextUtils.isEmpty, null is returned without scanning.
     */
    public static ShareInfoEntity getShareInfo(String themeId, String parentId, ArrayList<ShareInfoEntity> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{themeId, parentId, list}, null, changeQuickRedirect, true, 27611, new Class[]{String.class, String.class, ArrayList.class}, ShareInfoEntity.class);
        if (result.isSupported)
            return (ShareInfoEntity) result.result;
        ShareInfoEntity shareInfoEntity = null;
        if (list != null) {
            // This early return sits inside the null check, so a null list yields null whatever
            // the ids are.
            if (TextUtils.isEmpty(themeId) && TextUtils.isEmpty(parentId)) {
                return shareInfoEntity;
            }
            for (ShareInfoEntity tempShareInfoEntity : list) {
                // The branch is tested again for each entry but depends only on the arguments. For
                // example, themeId "3" with parentId "" compares only themeId, so an entry with
                // themeId "3" matches whatever its parentId is.
                if (!TextUtils.isEmpty(themeId) && TextUtils.isEmpty(parentId)) {
                    if (themeId.equals(tempShareInfoEntity.themeId)) {
                        return tempShareInfoEntity;
                    }
                } else if (TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(parentId)) {
                    if (parentId.equals(tempShareInfoEntity.parentId)) {
                        return tempShareInfoEntity;
                    }
                } else if (!TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(parentId)) {
                    // With both ids set, an entry that matches only one of them is skipped and the
                    // scan continues.
                    if (parentId.equals(tempShareInfoEntity.parentId) && themeId.equals(tempShareInfoEntity.themeId)) {
                        return tempShareInfoEntity;
                    }
                }

            }
        }
        return shareInfoEntity;
    }

}
