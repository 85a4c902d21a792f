/*
 * Keeps one comment draft per key in the app cache. Every method turns the caller's key into the
 * same file, cacheKeyPrefix plus the key's MD5 hash, inside the "fejson" directory of inner
 * storage, so save, load and clear with equal keys touch the same object. An empty key or a null
 * context makes each method do nothing. Any exception from the cache is swallowed, so a failed
 * load reads as null and a failed save or delete gives the caller no signal.
 */
package com.qualerel.android.module.comment.tools;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.entity.obj.LocalCommentObject;
import com.qualerel.cache.Cache;
import com.qualerel.lib.core.encode.md5.MD5;

/**
 * 点评草稿缓存工具类
 */

public class CommentDraftTool {
    /**
     * Public and not final; changing it at runtime points all three methods at different files, so
     * drafts saved under the old prefix are no longer found.
     */
    public static String cacheKeyPrefix = "pre_local_comment_";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static LocalCommentObject loadDraft(Context mContext, String cacheKey) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mContext, cacheKey}, null, changeQuickRedirect, true, 21440, new Class[]{Context.class, String.class},
                LocalCommentObject.class);
        if (patchProxyResult.isSupported) {
            return (LocalCommentObject) patchProxyResult.result;
        }
        // Returns null for an empty or null key or a null context, the same result as a missing
        // draft.
        if (TextUtils.isEmpty(cacheKey) || mContext == null) {
            return null;
        }
        try {
            // Hashing keeps any key usable as a file name; the key "abc", for example, maps to
            // pre_local_comment_ followed by the MD5 of "abc".
            return (LocalCommentObject) Cache.getInstance(mContext).getDefaultHandler().useInnerLocation().setDirectory("fejson")
                    .setFileName(cacheKeyPrefix + MD5.hash(cacheKey)).getObject(LocalCommentObject.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static void saveDraft(Context mContext, String cacheKey, LocalCommentObject localCommentObject) {
        if (PatchProxy.proxy(new Object[]{mContext, cacheKey, localCommentObject}, null, changeQuickRedirect, true, 21441, new Class[]{Context.class, String.class, LocalCommentObject.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cacheKey) || mContext == null) {
            return;
        }
        try {
            // A null localCommentObject is passed straight to putObject.
            Cache.getInstance(mContext).getDefaultHandler().useInnerLocation().setDirectory("fejson")
                    .setFileName(cacheKeyPrefix + MD5.hash(cacheKey)).putObject(localCommentObject);
        } catch (Exception e) {
        }
    }

    public static void clearDraft(Context mContext, String cacheKey) {
        if (PatchProxy.proxy(new Object[]{mContext, cacheKey}, null, changeQuickRedirect, true, 21442, new Class[]{Context.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cacheKey) || mContext == null) {
            return;
        }
        try {
            // Deletes the file that loadDraft and saveDraft use for the same key, so a later load
            // of that key returns null.
            Cache.getInstance(mContext).getDefaultHandler().useInnerLocation().setDirectory("fejson")
                    .setFileName(cacheKeyPrefix + MD5.hash(cacheKey)).delete();
        } catch (Exception e) {
        }
    }
}
