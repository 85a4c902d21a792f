/*
 * Exposes network detection through the URL router as an outward-visible call. It starts a
 * DomainTrail speed test and forwards the detection result string to the caller.
 */
package com.qualerel.android.networkspeeddetection;

import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.LogCat;

@Router(module ="detection",project = "network",visibility =Visibility.OUTER )
public class NetworkDetectionAction implements ICall<String> {
    @Override
    public void actCall(Invoker invoker, BridgeData param, Call<String> call) {
        // Speed results are ignored; only onDetectionResult completes the router call, through
        // notifySuccess.
        DomainTrail.getInstance(invoker.getContext()).requestSpeedTest(new SpeedTestListener() {
            @Override
            public void onSpeedResult(String result) {
            }
            @Override
            public void onDetectionResult(String result) {
                LogCat.info("HXLL","result: "+result);
                call.notifySuccess(result);
            }
        });
    }
}
