/*
 * Holds three in-memory JSON arrays of tracking events, the event, upload and error queues, backed
 * by a TrackCache created in the constructor. Callers append with the add methods, read the live
 * arrays or their sizes, and empty them with the clear methods, which swap in a fresh array. Each
 * queue maps to one cache section: upload to common, event to page event, error to resource. Only
 * the upload queue is written out, by saveUploadQueue, and read back, by reloadUploadQueue.
 * clearCache wipes all three stored sections without touching the in-memory queues.
 */
package com.qualerel.track;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Persistent store, set once in initCache and never reassigned.
     */
    private TrackCache cache;
    /**
     * The queues start as empty arrays, so the add and size methods work before, or without, any
     * cache read.
     */
    private JSONArray eventQueue = new JSONArray();
    private JSONArray uploadQueue = new JSONArray();
    private JSONArray errorQueue = new JSONArray();

    public EventController(Context context) {
        initCache(context);
    }

    private void initCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36605, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cache = new TrackCache(context);
    }

    /**
     * Replaces the upload queue with the parsed cache content, discarding anything added since. An
     * empty or null cache string, or a JSONException, keeps the current array.
     */
    private void readUploadQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String uploadCache = this.cache.readCommon();
            if (!TextUtils.isEmpty(uploadCache)) {
                this.uploadQueue = new JSONArray(uploadCache);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as readUploadQueue, applied to the event queue and the page event section.
     */
    private void readEventQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String eventCache = this.cache.readPageEvent();
            if (!TextUtils.isEmpty(eventCache)) {
                this.eventQueue = new JSONArray(eventCache);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as readUploadQueue, applied to the error queue and the resource section.
     */
    private void readErrorQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String errorCache = this.cache.readResource();
            if (!TextUtils.isEmpty(errorCache)) {
                this.errorQueue = new JSONArray(errorCache);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addToUploadQueue(JSONObject event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36615, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.uploadQueue.put(event);
    }

    public void addToEventQueue(JSONObject event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36612, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.eventQueue.put(event);
    }

    public void addToErrorQueue(JSONObject event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36618, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.errorQueue.put(event);
    }

    public void clearUploadQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigns a new array instead of emptying the old one, so an array obtained earlier from
        // getUploadQueue keeps its events; the stored copy is untouched.
        this.uploadQueue = new JSONArray();
    }

    /**
     * Removes the three stored sections only. The in-memory queues keep their contents, and a
     * later saveUploadQueue writes the upload queue back.
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.cache.clearPageEvent();
        this.cache.clearCommon();
        this.cache.clearResource();
    }

    public void clearEventQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.eventQueue = new JSONArray();
    }

    public void clearErrorQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.errorQueue = new JSONArray();
    }

    /**
     * Returns the field itself, so the caller's changes to the array change the queue until the
     * next clear or reload replaces it.
     */
    public JSONArray getUploadQueue() {
        return this.uploadQueue;
    }

    public int getUploadQueueSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36617, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.uploadQueue.length();
    }

    public JSONArray getEventQueue() {
        return this.eventQueue;
    }

    public int getEventQueueSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36614, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.eventQueue.length();
    }

    public JSONArray getErrorQueue() {
        return this.errorQueue;
    }

    public int getErrorQueueSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36620, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.errorQueue.length();
    }

    /**
     * Goes through readUploadQueue, so additions not yet saved are lost whenever the cache holds
     * parsable data.
     */
    public void reloadUploadQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        readUploadQueue();
    }

    /**
     * Writes the current upload queue to the common section; a new controller starts with an empty
     * upload queue until reloadUploadQueue reads it back.
     */
    public void saveUploadQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.cache.writeCommon(this.uploadQueue);
    }
}
