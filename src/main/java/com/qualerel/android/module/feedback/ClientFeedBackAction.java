/*
 * Handles a routed feedback request by opening a fixed feedback web page through an outer router,
 * using the caller's context.
 */
package com.qualerel.android.module.feedback;

import android.content.Context;

import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.UriRouter;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * Registers this action under the feedback module of the member project, with outer visibility on
 * the route.
 */
@Router(module = "feedback", project = "member", visibility = Visibility.OUTER)
public class ClientFeedBackAction extends ContextAction {
    @Override
    public void actEvent(Context context, BridgeData bridge) {
        bridge.getString("showScreenShot");
        bridge.getString("screenShotProjectTag");
        bridge.getString("screenShotKey");

        SettingUtil settingUtil = SettingUtil.getInstance();
        String url = settingUtil.getCopyWritingList().helpFeedback.url;
        // The page opened is a literal address whose path holds percent-encoded segments, so the
        // bridge values and the settings URL read above do not change where it goes.
        UriRouter createOuterRouter = URLBridge.createOuterRouter("https://feedback.example/kefu/#/suggestionApp/180010/%E7%94%A8%E8%BD%A6/34/1");
        createOuterRouter.open(context);
    }
}
