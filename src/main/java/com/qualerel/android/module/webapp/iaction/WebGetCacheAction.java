/*
 * Inner routed "getCache" call that reads a value from WebappCacheTools by the projectTag and key
 * in the bridge data and reports it through call.notifySuccess.
 */
package com.qualerel.android.module.webapp.iaction;

import com.qualerel.android.module.webapp.utils.WebappCacheTools;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "getCache", project = "web", visibility = Visibility.INNER)
public class WebGetCacheAction implements ICall<String> {
    @Override
    public void actCall(Invoker invoker, BridgeData data, Call<String> call) {
        String tag=data.getString("projectTag");
        String key=data.getString("key");
        String cacheValue= WebappCacheTools.getInstance().getValue(tag,key);
        // Success is reported with whatever getValue returns, so a missing entry is passed on as
        // that value rather than as a failure.
        call.notifySuccess(cacheValue);
    }
}
