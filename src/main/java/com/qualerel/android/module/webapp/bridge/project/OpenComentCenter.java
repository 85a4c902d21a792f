/*
 * Handles the web page call open_comment_center on _tc_ntv_project. It parses the call's
 * parameters into OpenCommentCenterParams and passes them, together with the hosting Activity, to
 * CommentJumpHandler. Nothing is sent back through the callback.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.app.Activity;

import com.qualerel.android.module.webapp.entity.project.params.OpenCommentCenterParams;
import com.qualerel.android.module.webapp.utils.jumphandler.CommentJumpHandler;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

/**
 * 描述：打开评价中心
 */
@TcBridge(func = "open_comment_center", obj = "_tc_ntv_project")
public class OpenComentCenter extends BaseBridgeFun{
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        //解析入参
        H5CallTObject<OpenCommentCenterParams> h5CallTObject = h5CallContent.getH5CallContentObject(OpenCommentCenterParams.class);
        OpenCommentCenterParams params=h5CallTObject.param;
        // env.context is cast to Activity, so this handler works only when the bridge runs inside
        // an Activity. Any other context makes the cast throw ClassCastException.
        CommentJumpHandler.openCommentCenter((Activity) env.context,params);
    }
}
