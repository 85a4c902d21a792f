/*
 * Keeps project info responses in one static map shared by all callers, keyed by projectTag
 * followed by productId, so a response stored once can be read back later. cacheProjectInfo and
 * getCachedInfo build that key from an AskBundleInfo; putCache and getCachedByKey take a
 * ready-made key. The map is a WeakHashMap, so an entry can drop out once nothing else holds its
 * key string, and a lookup may return null even after a successful put.
 */
package com.qualerel.android.module.ask.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.ask.entity.model.AskBundleInfo;
import com.qualerel.android.module.comment.entity.resbody.GetProjectInfoResBody;

import java.util.WeakHashMap;

public class ProjectInfoCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are plain string concatenation: projectTag "a" and productId "12" give "a12", and a
     * null field becomes the text "null", so a null tag with productId "5" gives "null5".
     */
    private static WeakHashMap<String, GetProjectInfoResBody> cacheMap = new WeakHashMap<>();

    public static void cacheProjectInfo(AskBundleInfo askBundleInfo, GetProjectInfoResBody projectInfo) {
        // When a patch installed through changeQuickRedirect reports isSupported, it has handled
        // the call and the body is skipped; the same guard opens each method here.
        if (PatchProxy.proxy(new Object[]{askBundleInfo, projectInfo}, null, changeQuickRedirect, true, 20635, new Class[]{AskBundleInfo.class, GetProjectInfoResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is stored unless both the bundle and the response are non-null.
        if (askBundleInfo != null && projectInfo != null) {
            putCache(askBundleInfo.projectTag + askBundleInfo.productId, projectInfo);
        }
    }

    public static void putCache(String projectTagId, GetProjectInfoResBody projectInfo) {
        // The first write for a key wins: a second put for an existing key does not replace it,
        // and an empty or null key or a null response is ignored.
        if (!PatchProxy.proxy(new Object[]{projectTagId, projectInfo}, null, changeQuickRedirect, true, 20636, new Class[]{String.class, GetProjectInfoResBody.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(projectTagId) && projectInfo != null && !cacheMap.containsKey(projectTagId)) {
            cacheMap.put(projectTagId, projectInfo);
        }
    }

    public static GetProjectInfoResBody getCachedInfo(AskBundleInfo askBundleInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{askBundleInfo}, null, changeQuickRedirect, true, 20637, new Class[]{AskBundleInfo.class}, GetProjectInfoResBody.class);
        if (result.isSupported) {
            return (GetProjectInfoResBody) result.result;
        } else if (askBundleInfo == null) {
            return null;
        } else {
            // Builds the same key as cacheProjectInfo, so a bundle with the same tag and product
            // finds what was stored through it.
            String mapKey = askBundleInfo.projectTag + askBundleInfo.productId;
            return cacheMap.get(mapKey);
        }
    }

    public static GetProjectInfoResBody getCachedByKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 20638, new Class[]{String.class}, GetProjectInfoResBody.class);
        if (result.isSupported) {
            return (GetProjectInfoResBody) result.result;
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return cacheMap.get(key);
        }
    }
}
