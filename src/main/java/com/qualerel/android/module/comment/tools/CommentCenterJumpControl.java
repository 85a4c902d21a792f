/*
 * Opens the comment module's "personalCenterUnLogin" page through the inner URL router. Callers
 * get the lazily created shared instance and pass a context and a JumpCommentCenterParams. Its
 * homeId and reqFrom are copied into a Bundle that travels with the route.
 */
package com.qualerel.android.module.comment.tools;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.entity.obj.JumpCommentCenterParams;
import com.qualerel.urlroute.URLBridge;

/**
 * 跳转点评中心跳转工具类
 */

public class CommentCenterJumpControl {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CommentCenterJumpControl instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommentCenterJumpControl() {

    }

    public static CommentCenterJumpControl getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21438, new Class[0],
                CommentCenterJumpControl.class);
        if (patchProxyResult.isSupported) {
            return (CommentCenterJumpControl) patchProxyResult.result;
        }
        // The instance is built only while the field is still null, so later calls return the same
        // object.
        if (instance == null) {
            instance = new CommentCenterJumpControl();
        }
        return instance;
    }

    public void jumpToCommentCenter(Context mContext, JumpCommentCenterParams params) {
        if (PatchProxy.proxy(new Object[]{mContext, params}, this, changeQuickRedirect, false, 21439, new Class[]{Context.class, JumpCommentCenterParams.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null params makes the jump a silent no-op; null homeId or reqFrom values are still put
        // into the Bundle as they are.
        if (params == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("homeId", params.homeId);
        bundle.putString("reqFrom", params.reqFrom);
        URLBridge.createInnerRouter("comment", "personalCenterUnLogin").putExtras(bundle).open(mContext);
    }
}
