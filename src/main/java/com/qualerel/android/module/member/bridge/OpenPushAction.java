/*
 * Handles the outer-visible member/openpush route by forwarding the caller straight to the inner
 * member/setting route from the given context.
 */
package com.qualerel.android.module.member.bridge;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
* @Description: 跳转到会员设置页
*/
@Router(module = "openpush", project = "member", visibility = Visibility.OUTER)
public class OpenPushAction extends ContextAction {

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        // Extras start empty, so the settings route gets no arguments from this action.
        Bundle bundle = new Bundle();
        URLBridge.createInnerRouter("member", "setting").putExtras(bundle).routeFromContext(context);
    }
}
