/*
 * Stores a string value in the web app cache under the projectTag and key read from the bridge
 * data. The removeCache action clears entries by the same pair.
 */
package com.qualerel.android.module.webapp.iaction;

import com.qualerel.android.module.webapp.utils.WebappCacheTools;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "setCache", project = "web", visibility = Visibility.INNER)
public class WebSetCacheAction implements IAction {
    @Override
    public void actEvent(Invoker invoker, BridgeData data) {
        String projectTag = data.getString("projectTag");
        String key = data.getString("key");
        String value = data.getString("value");
        // Parameters are passed exactly as read; a missing value is forwarded as whatever the
        // bridge data returns for it.
        WebappCacheTools.getInstance().putValue(projectTag, key, value);
    }
}
