/*
 * Runs one probe batch over seven fixed URLs and prints each outcome to standard output. main
 * returns right after queuing the batch; the printing happens later on the probe's worker thread,
 * a non-daemon thread that keeps the process running.
 */
package com.qualerel.netprobe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Map;

public class Test {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void main(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 34844, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        NetworkProbe.getInstance().probeAll(new String[]{"https://app.probe.example/perf_collect", "https://appnew.probe.example/perf_collect", "https://www.probe.example/perf_collect", "https://m.probe.example/perf_collect", "https://wx.probe-cn.example/perf_collect", "https://mobileapi2.probe.example/perf_collect", "https://mobileapi.probe.example/perf_collect"}, new ProbeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Map<String, ProbeCallback.Result> results) {
                if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 34845, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Iterates a HashMap, so URLs print in hash order rather than the order given.
                for (String s : results.keySet()) {
                    System.out.println(s);
                    ProbeCallback.Result result = results.get(s);
                    // Prints the resolved addresses, then GET and POST status with body; a failed
                    // request shows status -1 and a null body.
                    if (result.isSuccess()) {
                        System.out.println(Arrays.toString(result.getDns().getAddresses().toArray(new String[0])));
                        System.out.println(String.format("GET / %d , %s", result.getHttpGet().getStatusCode(), result.getHttpGet().getBody()));
                        System.out.println(String.format("POST / %d , %s", result.getHttpPost().getStatusCode(), result.getHttpPost().getBody()));
                    } else {
                        // Only a malformed URL reaches this branch.
                        System.out.println(result.getError().getMessage());
                    }
                }
            }
        });
    }
}
