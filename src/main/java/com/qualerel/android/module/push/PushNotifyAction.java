/*
 * A router action registered for project "push", module "notify", visible to outer callers. It
 * hands the "pushInfo" parameter to pushFromIntent, which parses, tracks and routes it.
 */
package com.qualerel.android.module.push;

import android.content.Context;

import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 透传跳转路由处理
 */
@Router(module = "notify", project = "push", visibility = Visibility.OUTER)
public class PushNotifyAction extends ContextAction {

    @Override
    public void actEvent(Context context, BridgeData data) {
        PushMessageHelper.pushFromIntent(context, data.getString("pushInfo"));
    }
}
