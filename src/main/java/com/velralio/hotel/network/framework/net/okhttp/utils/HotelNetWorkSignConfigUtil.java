/*
 * Process-wide store of request paths that need signing, plus two shared flags; paths are appended
 * without duplicates and nothing here removes them.
 */
package com.velralio.hotel.network.framework.net.okhttp.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotelNetWorkSignConfigUtil {
    private static volatile List<String> needSignPaths = new CopyOnWriteArrayList<String>();
    public static volatile boolean signEnabled = false;
    public static volatile boolean signChecked = false;

    public static List<String> getNeedSignPaths() {
        return needSignPaths;
    }

    public static void addNeedSignPaths(List<String> needSignPathList) {
        if (needSignPathList == null || needSignPathList.size() <= 0) {
            return;
        }

        // addIfAbsent keeps each path once, so pushing the same entries again leaves the list
        // unchanged.
        for (String path : needSignPathList) {
            ((CopyOnWriteArrayList<String>) needSignPaths).addIfAbsent(path);
        }

    }

}
