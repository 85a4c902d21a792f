/*
 * Handles an inner route in the hotfix project by asking the shared HotFixManager to pull once and
 * then start its pull looper, both with the invoker's context.
 */
package com.qualerel.android.module.hitfix;

import com.qualerel.hotfix.HotFixManager;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "pull", project = "hotfix", visibility = Visibility.INNER)
public class HotFixPullAction implements IAction {

    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        // The immediate pull comes first, so an update check runs before the looper is started.
        HotFixManager.getInstance().pull(invoker.getContext());
        HotFixManager.getInstance().startPullLooper(invoker.getContext());
    }
}
