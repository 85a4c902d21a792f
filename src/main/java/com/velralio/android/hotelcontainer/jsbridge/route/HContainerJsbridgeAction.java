/*
 * Entry point for the URL router module hoteljsbridgecall. It takes the bundle carried by the
 * bridge request and hands it, with the invoker's context, to HContainerJsBridgeCenter for
 * dispatch.
 */
package com.velralio.android.hotelcontainer.jsbridge.route;

import android.os.Bundle;
import android.util.Log;

import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * HContainer Js Bridge Router Call Native Method
 */
@Router(module = "hoteljsbridgecall", project = "hotel", visibility = Visibility.OUTER)
public class HContainerJsbridgeAction implements ICall<String> {
    private static final String TAG = "HContainerJsbridgeAction";

    @Override
    public void actCall(final Invoker invoker, BridgeData data, final Call<String> call) {
        Log.e(TAG, "HContainerJsbridgeAction--------");
        Bundle originBundle = data.getBundle();
        // dispatch to HContainerJsBridgeCenter
        HContainerJsBridgeCenter.dispatchBundle(invoker.getContext(), originBundle, new HContainerJsBridgeCenter.CallBackInvoker() {
            @Override
            public void invokeCall(String callData) {
                // Whatever string the center passes back is reported as success. This class has no
                // path that reports a failure to the router caller.
                call.notifySuccess(callData);
            }
        });
    }
}
