/*
 * Handles write_comment by parsing the page's parameters into H5CallCommentParamsObject and
 * handing them, with the hosting Activity, to CommentJumpHandler. No result is sent back to the
 * page.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.app.Activity;

import com.qualerel.android.module.webapp.entity.project.params.H5CallCommentParamsObject;
import com.qualerel.android.module.webapp.utils.jumphandler.CommentJumpHandler;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * 去写点评
 */

@TcBridge(obj = "_tc_ntv_project", func = "write_comment")
public class WriteComment extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        H5CallCommentParamsObject param = h5CallContent.getH5CallContentObject(H5CallCommentParamsObject.class).param;
        // The cast requires env.context to be an Activity; any other context makes this call throw
        // ClassCastException.
        CommentJumpHandler.jumpToWriteComment((Activity) env.context, param);
    }
}
