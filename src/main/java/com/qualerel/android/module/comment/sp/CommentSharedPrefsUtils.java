/*
 * Gives the comment module one named shared-preferences store: the static accessor returns the
 * helper for the "comment_sp" file of the given context, unless an installed PatchProxy patch
 * supplies the result first.
 */
package com.qualerel.android.module.comment.sp;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * 点评-存储文件
 */

public class CommentSharedPrefsUtils {
    /**
     * Patch slot read by PatchProxy; while it stays null, the proxy reports isSupported as false
     * and the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommentSharedPrefsUtils() {
    }

    /**
     * 点评
     */
    public static SharedPreferencesHelper getCommentSharedPrefs(Context mContext){
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 21423, new Class[]{Context.class},
                SharedPreferencesHelper.class);
        if(patchProxy.isSupported){
            return (SharedPreferencesHelper) patchProxy.result;
        }
        return SharedPreferencesHelper.getInstance(mContext, "comment_sp");
    }
}
