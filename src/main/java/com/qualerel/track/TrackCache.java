/*
 * Persists three kinds of tracking events as JSON array strings in separate files (common, page
 * event and resource) inside a track_cache directory in internal storage, with no expiry. One
 * CacheHandler is shared by all of them: each read, write or delete first points it at its file
 * with setFileName and then acts within the same chained call.
 */
package com.qualerel.track;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;

import org.json.JSONArray;

public class TrackCache {

    private static final String CACHE_FILE_NAME = "track_cache";
    private static final String PAGE_EVENT_FILE = "track_page_event";
    private static final String RESOURCE_FILE = "track_resource";
    private static final String COMMON_FILE = "track_common";
    /**
     * Configured once in the constructor; the file name is switched on it before every operation.
     */
    private CacheHandler cacheHandler;

    public TrackCache(Context context) {
        cacheHandler = Cache.getInstance(context.getApplicationContext())
                .getDefaultHandler()
                .useInnerLocation()
                .setExpiryForever()
                .setDirectory(CACHE_FILE_NAME);
    }

    private String readFile(String cacheFile) {
        // Returns whatever the handler yields for that file, as the raw JSON array text.
        return cacheHandler.setFileName(cacheFile).getString();
    }

    private void writeEvents(JSONArray eventArray, String fileName) {
        // Null or empty arrays are not written, so any earlier file content stays in place.
        if (eventArray == null || eventArray.length() < 1)
            return;
        // Stores the whole array as its JSON text, replacing the file's content through putString.
        String str = eventArray.toString();
        cacheHandler.setFileName(fileName).putString(str);
    }

    public void clearCommon() {
        cacheHandler.setFileName(COMMON_FILE).delete();
    }

    public void clearPageEvent() {
        cacheHandler.setFileName(PAGE_EVENT_FILE).delete();
    }

    public void clearResource() {
        cacheHandler.setFileName(RESOURCE_FILE).delete();
    }

    public String readCommon() {
        return readFile(COMMON_FILE);
    }

    public String readPageEvent() {
        return readFile(PAGE_EVENT_FILE);
    }

    public String readResource() {
        return readFile(RESOURCE_FILE);
    }

    public void writeCommon(JSONArray commonEventArray) {
        writeEvents(commonEventArray, COMMON_FILE);
    }

    public void writePageEvent(JSONArray pageEventArray) {
        writeEvents(pageEventArray, PAGE_EVENT_FILE);
    }

    public void writeResource(JSONArray resourceEventArray) {
        writeEvents(resourceEventArray, RESOURCE_FILE);
    }
}
