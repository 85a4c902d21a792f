/*
 * Checks that RemoteService.sendLog forwards to an ICrashService registered in ServiceCenter under
 * the monitor key, and that a log sent before registration is not replayed to it later.
 */
package com.velralio.base.service;

import static org.junit.Assert.assertEquals;

import com.velralio.base.interfaces.ICrashService;
import com.velralio.hotel.network.lib.net.RemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashServiceTest {

    @Test
    public void aLogSentAfterTheMonitorRegistersReachesIt() {
        // before the monitor is there, the stand-in takes the log
        RemoteService.sendLog("110", "weakNetwork", "early", "showNetLog");

        List<String> heard = new ArrayList<>();
        // The proxy records each call as the method name plus its second and third arguments, so
        // the assertion also checks which sendLog arguments are forwarded and in what order.
        ICrashService monitor = (ICrashService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ICrashService.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + " " + args[1] + " " + args[2]);
                    return null;
                });
        ServiceCenter.registerService("ELong_SDK_Monitor", monitor);

        RemoteService.sendLog("110", "weakNetwork", "[2g]", "showNetLog");
        // A single entry shows the early log never reached the monitor.
        assertEquals(List.of("sendLog2Server weakNetwork [2g]"), heard);
    }
}
