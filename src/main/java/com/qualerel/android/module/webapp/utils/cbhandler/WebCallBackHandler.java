/*
 * Keeps one marked call per container: handle stores any call except jump_webview_mark as
 * markCall, replacing the previous one, while jump_webview_mark opens the target container
 * instead. onNewIntent answers the stored call with what the intent brings, either a mark object
 * or all extras as strings. The stored call is not cleared after an answer, so each later marked
 * intent answers it again. onBeforeUrlLoad and onDestroy drop the stored call, so a new page or a
 * closed container gets nothing.
 */
package com.qualerel.android.module.webapp.utils.cbhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.module.webapp.entity.web.params.WebviewMarkParamsObject;
import com.qualerel.android.module.webapp.utils.jumphandler.WebviewJumpHandler;
import com.qualerel.simplebridge.WebBridgeManager;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

import java.util.HashMap;

/**
 * 页面标记(set_webview_mark): 页面在容器上留下标记, 之后带标记(call_webview_mark 为 "true")重新打开
 * 这个容器(onNewIntent)时, 把带来的参数回调给留标记的页面. 页面换掉或容器关闭时标记作废
 */
public class WebCallBackHandler {
    private static final String CALL_WEBVIEW_MARK_KEY = "call_webview_mark";

    private final Context context;
    private final WebBridgeManager bridgeManager;
    /**
     * The call that left the mark; null while no mark is active.
     */
    private H5CallContentWrapper markCall;

    public WebCallBackHandler(Context context, WebBridgeManager bridgeManager) {
        this.context = context;
        this.bridgeManager = bridgeManager;
    }

    /**
     * set_webview_mark 留下标记; jump_webview_mark 带着标记和数据回到留标记的容器
     */
    public void handle(H5CallContentWrapper h5CallContent) {
        if ("jump_webview_mark".equals(h5CallContent.jsApiFunName)) {
            H5CallTObject<WebviewMarkParamsObject> jump = h5CallContent.getH5CallContentObject(WebviewMarkParamsObject.class);
            // The jump needs an Activity context; otherwise, or when the params can't be parsed,
            // it is dropped, and a null jump.param is passed on as it is.
            if (jump != null && context instanceof Activity) {
                WebviewJumpHandler.openWebViewWithMark((Activity) context, jump.param);
            }
            return;
        }
        // Any function name other than jump_webview_mark is stored here, not only
        // set_webview_mark, replacing any earlier mark.
        markCall = h5CallContent;
    }

    public void onBeforeUrlLoad() {
        markCall = null;
    }

    public void onNewIntent(Intent intent) {
        // Only an extra equal to the string "true" counts; a boolean extra makes getStringExtra
        // return null, so that intent is ignored.
        if (markCall == null || intent == null || !"true".equals(intent.getStringExtra(CALL_WEBVIEW_MARK_KEY))) {
            return;
        }
        Object jump = intent.getSerializableExtra(WebviewJumpHandler.CALL_WEBVIEW_OBJ_KEY);
        if (jump instanceof WebviewMarkParamsObject) {
            H5CallTObject<WebviewMarkParamsObject> markObj = markCall.getH5CallContentObject(WebviewMarkParamsObject.class);
            WebviewMarkParamsObject mark = markObj == null ? null : markObj.param;
            String wanted = ((WebviewMarkParamsObject) jump).mark;
            // Answers when either side has no mark or when both are equal, e.g. stored "pay" with
            // incoming "pay"; stored "pay" with incoming "order" sends nothing, and the return
            // still skips the extras path.
            if (mark == null || wanted == null || wanted.equals(mark.mark)) {
                bridgeManager.sendWrapperResult(markCall, jump);
            }
            return;
        }
        // Without a mark object, each non-null extra becomes a string entry, including
        // call_webview_mark itself with "true".
        HashMap<String, String> params = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        bridgeManager.sendWrapperResult(markCall, params);
    }

    public void onDestroy() {
        markCall = null;
    }
}
