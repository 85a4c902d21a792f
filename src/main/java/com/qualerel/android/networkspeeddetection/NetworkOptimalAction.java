/*
 * Answers a router call in the "network" project's "optimal" module. It reads the "host" value
 * from the bridge data and asks the DomainTrail singleton for that domain's optimal route. It then
 * reports the route back to the caller as a JSON string.
 */
package com.qualerel.android.networkspeeddetection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

import org.json.JSONObject;

@NBSInstrumented
@Router(module = "optimal",project = "network",visibility = Visibility.OUTER)
public class NetworkOptimalAction implements ICall<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actCall(Invoker invoker, BridgeData bridgeData, Call<String> call) {
        // A hot-patch hook: when an installed patch supports this method, the patch has already
        // handled the call, so the body is skipped.
        if (PatchProxy.proxy(new Object[]{invoker, bridgeData, call}, this, changeQuickRedirect, false, 31257, new Class[]{Invoker.class, BridgeData.class, Call.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lookup key is the bridge parameter named "host", passed unchanged as the domain.
        String domain=bridgeData.getString("host");
        JSONObject object=DomainTrail.getInstance(invoker.getContext()).getOptimalRoute(domain);
        // Success is always reported, with the route object turned into text through the network
        // instrumentation's JSONObject serializer.
        call.notifySuccess(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString(object));
    }
}
