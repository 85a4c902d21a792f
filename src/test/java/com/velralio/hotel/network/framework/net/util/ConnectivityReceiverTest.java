/*
 * Checks that a connectivity broadcast sent inside the test app reaches the watchers of the shared
 * NetworkStateDispatcher singleton. A watcher that records each callback is added. The shadowed
 * ConnectivityManager is then switched from no active network to a connected Wi-Fi network, and
 * the main looper is drained after each broadcast so the delivery runs. The watcher is removed in
 * finally because the dispatcher singleton outlives the test.
 */
package com.velralio.hotel.network.framework.net.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    /** The system's connectivity broadcast reaches the manifest's receiver, which tells the hotel network's watchers. */
    @Test
    public void connectivityChangesReachTheHotelNetworksWatchers() {
        Application app = RuntimeEnvironment.getApplication();
        // Holds each callback in the order it arrives. The asserts pass it through a
        // LinkedHashSet, which keeps first-seen order, so a doubled delivery still matches the
        // expected list.
        List<String> told = new ArrayList<>();
        NetworkStateDispatcher.NetworkStateWatcher watcher = new NetworkStateDispatcher.NetworkStateWatcher() {
            @Override public void onNetworkAvailable(NetworkInfo info) { told.add("available"); }
            @Override public void onNetworkUnAvailable() { told.add("unavailable"); }
            @Override public void onNetworkTypeChanged(NetworkInfo oldInfo, int newType) { told.add("type " + newType); }
        };
        NetworkStateDispatcher.getInstance().addWatcher(watcher);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        try {
            // With a null active network, the broadcast must come through as unavailable.
            shadowOf(manager).setActiveNetworkInfo(null);
            // setPackage limits the broadcast to this app's own package.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
            // Broadcasts are delivered on the main looper, so no watcher is told anything until
            // idle() runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("unavailable"), new ArrayList<>(new java.util.LinkedHashSet<>(told)));
            told.clear();
            // A connected TYPE_WIFI network is expected to produce available and then a type
            // change to TYPE_WIFI.
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            // The hotel network registers the receiver at start besides the manifest's entry (Android gives
            // the manifest's receiver no connectivity broadcasts), so the host here may tell them twice.
            assertEquals(List.of("available", "type " + ConnectivityManager.TYPE_WIFI), new ArrayList<>(new java.util.LinkedHashSet<>(told)));
        } finally {
            NetworkStateDispatcher.getInstance().removeWatcher(watcher);
        }
    }
}
