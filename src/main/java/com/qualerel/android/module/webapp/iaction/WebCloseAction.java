/*
 * Routed "close" action that finishes the calling Activity; a null context, a non-Activity context
 * or an Activity already finishing is left alone.
 */
package com.qualerel.android.module.webapp.iaction;

import android.app.Activity;
import android.content.Context;

import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "close", project = "web", visibility = Visibility.OUTER)
public class WebCloseAction extends ContextAction {
    @Override
    public void actEvent(Context context, BridgeData data) {
        if (context == null) return;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Checking isFinishing keeps finish() from being called a second time on the same
            // Activity.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
