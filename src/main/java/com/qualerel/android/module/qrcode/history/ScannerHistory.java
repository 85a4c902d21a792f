/*
 * Keeps scan results in a cache file "history" under a "scanner" directory of the inner location.
 * The saved HistoryObject is loaded once when the class is constructed. After that, reads use that
 * in-memory copy, and each add or remove writes the whole object back. getInstance builds one
 * shared instance on the first call and ignores the context on later calls.
 */
package com.qualerel.android.module.qrcode.history;

import android.content.Context;

import com.qualerel.android.module.qrcode.history.entity.HistoryObject;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;

import java.util.LinkedList;

public class ScannerHistory {
    private CacheHandler cacheHandler;
    private HistoryObject historyObject;

    private static ScannerHistory instance;

    public ScannerHistory(Context context) {
        Cache cache = Cache.getInstance(context);
        cacheHandler = cache.getDefaultHandler().useInnerLocation().setDirectory("scanner").setFileName("history");
        // When the cache yields no object, start from an empty history so that no later call meets
        // a null historyObject.
        historyObject = loadHistory();
        if (historyObject == null) {
            historyObject = new HistoryObject();
        }
    }

    public static ScannerHistory getInstance(Context context) {
        if (instance == null) {
            instance = new ScannerHistory(context);
        }
        return instance;
    }


    private HistoryObject loadHistory() {
        return (HistoryObject) cacheHandler.getObject(HistoryObject.class);
    }

    private void saveHistory() {
        cacheHandler.putObject(historyObject);
    }

    public void addScannerInfo(HistoryObject.ScannerInfo info) {
        historyObject.add(info);
        saveHistory();
    }

    public void removeScannerInfo(HistoryObject.ScannerInfo info) {
        historyObject.remove(info);
        saveHistory();
    }

    public HistoryObject.ScannerInfo getScannerInfo(int i) {
        return historyObject.get(i);
    }

    public int getSize() {
        return historyObject.size();
    }

    public void removeScannerInfoAt(int i) {
        historyObject.remove(i);
        saveHistory();
    }

    public boolean contains(Object info) {
        return historyObject.contains(info);
    }

    /**
     * Returns the live list: edits made through it change the history but are not saved until the
     * next add or remove.
     */
    public LinkedList<HistoryObject.ScannerInfo> getHistory() {
        return historyObject.history;
    }
}
