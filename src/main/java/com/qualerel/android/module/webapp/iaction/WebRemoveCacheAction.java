/*
 * Removes one stored value from the web app cache, identified by the projectTag and key read from
 * the bridge data.
 */
package com.qualerel.android.module.webapp.iaction;

import com.qualerel.android.module.webapp.utils.WebappCacheTools;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "removeCache", project = "web", visibility = Visibility.INNER)
public class WebRemoveCacheAction implements ICall<String> {
    @Override
    public void actCall(Invoker invoker, BridgeData data, Call<String> call) {
        String projectTag = data.getString("projectTag");
        String key = data.getString("key");
        // The project tag and key go straight to WebappCacheTools without any check for null or
        // empty values.
        WebappCacheTools.getInstance().removeValue(projectTag, key);
    }
}
