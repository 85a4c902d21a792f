/*
 * Handles the web page call open_commentlist on _tc_ntv_project. The call's parameters are parsed
 * into H5CallCommentParamsObject and handed to CommentJumpHandler.jumpToCommentList along with the
 * hosting Activity. The page gets no reply through the callback.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.app.Activity;

import com.qualerel.android.module.webapp.entity.project.params.H5CallCommentParamsObject;
import com.qualerel.android.module.webapp.utils.jumphandler.CommentJumpHandler;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

/**
 * 描述：打开评价列表
 */
@TcBridge(func = "open_commentlist", obj = "_tc_ntv_project")
public class OpenCommentList extends BaseBridgeFun{
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {

        H5CallTObject<H5CallCommentParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(H5CallCommentParamsObject.class);
        H5CallCommentParamsObject param = h5CallTObject.param;
        // The param object is passed on as parsed, so CommentJumpHandler sees any missing fields
        // as null. The cast requires the bridge context to be an Activity.
        CommentJumpHandler.jumpToCommentList((Activity)env.context,param);
    }

}
