/*
 * Checks that the manifest declares NetStateChangeBrodcastReceiver for CONNECTIVITY_ACTION. After
 * Reporter is started, a connectivity broadcast must leave only netstate entries in the reporter's
 * data. Those entries carry the current network type. The reporter's internals are read through
 * reflection, because no accessor is used.
 */
package com.qualerel.android.module.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.qualerel.android.module.trace.receiver.NetStateChangeBrodcastReceiver;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.logsender.trace.IEnvProvider;
import com.qualerel.logsender.trace.RealReporter;
import com.qualerel.logsender.trace.entity.MonitorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The trace of network changes: the declared receiver hears connectivity broadcasts and reports the
 * network type through the started reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStateTraceTest {

    /**
     * Looks only at fields declared on the owner's own runtime class, not on its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void connectivityBroadcastIsReportedAsTheNetworkState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> receivers = new ArrayList<>();
        // Asks the package manager for every receiver declared for the connectivity action.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0)) {
            receivers.add(info.activityInfo.name);
        }
        assertTrue(receivers.toString(), receivers.contains(NetStateChangeBrodcastReceiver.class.getName()));

        // Each IEnvProvider method answers with its own name, giving the reporter a non-null
        // string for each value it asks for.
        IEnvProvider env = (IEnvProvider) Proxy.newProxyInstance(IEnvProvider.class.getClassLoader(),
                new Class[]{IEnvProvider.class}, (proxy, method, args) -> method.getName());
        // Started before the broadcast, or there would be no realReporter to read.
        Reporter.getInstance().start(app, env);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        RealReporter real = (RealReporter) field(Reporter.getInstance(), "realReporter");
        // The data gathered so far; it must not be empty after one broadcast.
        List<Object> reported = ((MonitorData) field(real, "monitorData")).dataList;
        assertFalse(reported.isEmpty());
        for (Object item : reported) {
            Map<?, ?> data = (Map<?, ?>) item;
            assertEquals("netstate", data.get("type"));
            // Each entry's state must equal what NetworkTypeUtil gives for the same context.
            assertEquals(NetworkTypeUtil.getNetworkType(app), data.get("state"));
        }
    }
}
