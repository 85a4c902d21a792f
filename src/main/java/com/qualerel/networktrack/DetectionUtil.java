/*
 * Returns the active network's DNS servers as a comma-separated string; for example, servers A and
 * B give "A,B". It returns an empty string when nothing is connected or the link has no
 * properties.
 */
package com.qualerel.networktrack;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DetectionUtil {
    //get current DNS Servers
    public static String getDnsServers(Context context) {
        List<String> results = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so it is checked before the
        // network is queried.
        if (info != null && info.isConnected()) {
            Network nw = cm.getActiveNetwork();
            LinkProperties lp = cm.getLinkProperties(nw);
            if (lp != null) {
                List<InetAddress> dns = lp.getDnsServers();
                for (InetAddress addr : dns) {
                    results.add(addr.getHostAddress());
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // A comma goes before every entry except the first, so there is no trailing separator.
        for (int i = 0; i < results.size(); i++) {
            if (i != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(results.get(i));
        }
        return stringBuilder.toString();
    }
}
