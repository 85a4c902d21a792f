/*
 * Offers a process-wide facade for analytics tracking. Static setters configure shared settings
 * and collaborators, and a lazily built singleton forwards page views, events, resources, orders
 * and session start records to one NTrack instance. The sender and info provider must be set
 * before the first getInstance call, because the constructor hands them to NTrack only once. Each
 * tracking call stamps its record with a fresh TraceTag.buildTag() value. The lifecycle methods
 * keep a paused flag, a last-active timestamp and a session state code that flushSession reports.
 */
package com.qualerel.track;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.track.data.PageExtra;

import org.json.JSONArray;
import org.json.JSONException;

public class Track {
    /**
     * Passed as a flag with every page view sent by trackPageView.
     */
    public static boolean reportEnabled = false;
    public static boolean debug = false;
    /**
     * Attached to every page view and stays null until it is assigned.
     */
    public static String userId;
    /**
     * joinArray and joinParams put this mark before the first item and after every item.
     */
    public static final String SEPARATOR = "^";
    private static ITrackSender sender;
    private static ITrackInfoProvider infoProvider;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built Track.
     */
    private static volatile Track instance;

    private NTrack tracker;
    private boolean paused = false;
    /**
     * Stays 0 until markActive runs, so the first resumeSession always sees a gap of more than 30
     * minutes.
     */
    private long lastActiveTime;
    /**
     * Session state code sent by flushSession; resumeSession sets it to "2", and flushSession sets
     * it back to "3" after reporting it once.
     */
    private String state = "3";

    private Track(Context context) {
        // Uses the application context so the singleton keeps no Activity alive; infoProvider and
        // sender are read here only, so setting them later does not reach this tracker.
        tracker = new NTrack(context.getApplicationContext(), infoProvider, sender);
    }

    public static void init(Context context) {
    }

    public static void setCacheCapacity(int capacity) {
        NTrack.flushThreshold = capacity;
    }

    /**
     * When set, the tracker asks the MIIT SDK for no OAID.
     */
    public static void setIgnoreMiit(boolean ignore) {
        NTrack.ignoreMiit = ignore;
    }

    public static void setSender(ITrackSender sender) {
        Track.sender = sender;
    }

    public static void setDeviceIdProvider(IDeviceIdProvider provider) {
        TrackUtil.setDeviceIdProvider(provider);
    }

    public static void setCompatibilityMode(boolean flag) {
        TrackUtil.setCompatibilityMode(flag);
    }

    public static String getDeviceId(Context ctx) {
        return TrackUtil.getDeviceId(ctx);
    }

    /**
     * The context is used only when the instance is first built; later calls ignore it.
     */
    public static Track getInstance(Context context) {
        if (instance == null) {
            synchronized (Track.class) {
                if (instance == null) {
                    if (debug) {
                        Log.v("Track", "Track instance");
                    }
                    instance = new Track(context);
                }
            }
        }
        return instance;
    }

    public static String getChannel(Context ctx) {
        return TrackUtil.getOriginDeviceId(ctx);
    }

    public static void setInfoProvider(ITrackInfoProvider provider) {
        infoProvider = provider;
    }

    public static void setUtilEnabled(boolean result) {
        TrackUtil.enabled = result;
    }

    public static void setDebug(boolean b) {
        debug = b;
    }

    /**
     * Example: {"a","b"} gives "^a^b^", while null or an empty array gives ""; a null element is
     * appended as the text "null".
     */
    public static String joinArray(String[] arg) {
        StringBuilder sb = new StringBuilder();
        if (arg != null && arg.length != 0) {
            sb.append(Track.SEPARATOR);
            String[] items = arg;
            int length = arg.length;

            for (int index = 0; index < length; ++index) {
                String key = items[index];
                sb.append(key).append(Track.SEPARATOR);
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Builds the same string as joinArray, for varargs; calling it with no arguments gives "".
     */
    public static String joinParams(String... params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && params.length > 0) {
            sb.append(Track.SEPARATOR);
            String[] items = params;
            int length = params.length;

            for (int index = 0; index < length; ++index) {
                String key = items[index];
                sb.append(key).append(Track.SEPARATOR);
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    public void trackActivity(Activity activity, String label, String value) {
        trackActivityFull(activity, "", "", label, value, null);
    }

    public void trackActivityWithId(Activity activity, String label, String value, String realeventid) {
        trackActivityFull(activity, "", "", label, value, realeventid);
    }

    public void trackActivityEvent(Activity activity, String category, String action, String label, String value) {
        trackActivityFull(activity, category, action, label, value, null);
    }

    /**
     * The page name is the activity's simple class name, or "" when the activity is null.
     */
    public void trackActivityFull(Activity activity, String category, String action, String label, String value, String realeventid) {
        String pageName = "";
        if (activity != null) {
            pageName = activity.getClass().getSimpleName();
        }
        trackPageFull(pageName, category, action, label, value, realeventid);
    }

    public void trackPageEvent(String pageName, String category, String action, String label, String value) {
        trackPageFull(pageName, category, action, label, value, null);
    }

    public void trackPageFull(String pageName, String category, String action, String label, String value, String realeventid) {
        tracker.trackEvent(TraceTag.buildTag(), category, action, label, value, pageName, realeventid, false);
    }

    /**
     * Example: 32 readable events go out as three trackEventList calls of 15, 15 and 2, and each
     * call gets its own trace tag.
     */
    public void sendEvents(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() != 0) {
            // events are sent in batches of 15
            JSONArray ja = new JSONArray();
            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    Object e = jsonArray.get(i);
                    ja.put(e);
                } catch (JSONException ex) {
                    return;
                }

                // The size is checked after every add, so a full batch is sent at once and a new
                // array collects the next items.
                if (ja.length() == 15) {
                    tracker.trackEventList(TraceTag.buildTag(), ja);
                    ja = new JSONArray();
                }
            }

            // Sends the remainder that did not fill a whole batch.
            if (ja.length() > 0) {
                tracker.trackEventList(TraceTag.buildTag(), ja);
            }
        }
    }

    public void flushSession() {
        // Reports the current state first, so a "2" set by resumeSession is sent once before the
        // reset to "3".
        tracker.trackStart(state, 0);
        if ("2".equals(state)) {
            state = "3";
        }
    }

    public void trackEventType(final String type) {
        tracker.trackMember(TraceTag.buildTag(), type);
    }

    public void trackSerial(String category, String serialid) {
        tracker.trackOrder(TraceTag.buildTag(), category, serialid, "1");
    }

    public void trackResource(final String category, final String type, final String resourceid) {
        tracker.trackResourceData(TraceTag.buildTag(), category, resourceid, type, "");
    }

    public void trackResourceDesc(final String category, final String type, final String resourceid, String desc) {
        tracker.trackResourceData(TraceTag.buildTag(), category, resourceid, type, desc);
    }

    public void trackEventImmediate(String pageName, String category, String action, String label, String value, String realeventid) {
        tracker.trackEvent(TraceTag.buildTag(), category, action, label, value, pageName, realeventid, true);
    }

    /**
     * Zero or a negative count falls back to a capacity of 10.
     */
    public void setRetryCount(int times) {
        if (times > 0) {
            tracker.setCacheCapacity(times);
        } else {
            tracker.setCacheCapacity(10);
        }
    }

    public void setSendEnabled(boolean enabled) {
        tracker.setDebugMode(enabled);
    }

    public void trackPage(String pageName) {
        trackPageView(pageName, null, null);
    }

    public void trackPageWithExtra(String pageName, PageExtra extra) {
        trackPageView(pageName, extra, null);
    }

    public void trackPageView(String pageName, PageExtra extra, String expandfield) {
        // A null or empty page name sends nothing.
        if (!TextUtils.isEmpty(pageName)) {
            String traceTag = TraceTag.buildTag();
            if (extra == null) {
                // A default PageExtra lets the call below read resourceId and city without a null
                // check.
                extra = new PageExtra();
            }

            tracker.trackPageView(pageName, traceTag, Track.reportEnabled, "", userId, extra.resourceId, extra.city, expandfield);
        }
    }

    public void flush() {
        tracker.dropEvents();
        tracker.clearEvents();
    }

    public boolean isPaused() {
        return paused;
    }

    public String getSessionId() {
        return tracker.getSessionId();
    }

    public int getSessionCount() {
        return tracker.getSequenceNum();
    }

    public String getTrackId() {
        return tracker.getSessionId();
    }

    public String getOaid() {
        return tracker.resolveOaid();
    }

    public int getTimeOffset(Context ctx, boolean needPlusTime) {
        return TrackUtil.incrementStartTimes(ctx, needPlusTime);
    }

    public boolean isEnabled() {
        return tracker.isDebugMode();
    }

    public void pause() {
        // The session is reset before the paused flag is set.
        flushCache();
        paused = true;
    }

    public void markActive() {
        // Records the time that resumeSession measures its 30-minute gap from, then asks the
        // tracker to send pending events.
        lastActiveTime = System.currentTimeMillis();
        tracker.flushEventsAsync();
    }

    public void resumeSession() {
        flush();
        // start a new session after more than 30 minutes since markActive
        if (System.currentTimeMillis() - lastActiveTime > 1000 * 60 * 30) {
            flushCache();
            sendWithRetry(false, true);
        }
        // Set after the checks, so the next flushSession reports "2".
        state = "2";
    }

    public void resume() {
        flush();
        paused = false;
    }

    public boolean isReady() {
        return tracker.isOaidReady();
    }

    public void sendDelayed(int delayMilliTime, boolean needPlusTime) {
        // Sends the start data with the delay, then a start record with state "1" and the same
        // delay.
        tracker.trackStartData("", delayMilliTime, needPlusTime);
        tracker.trackStart("1", delayMilliTime);
    }

    public void sendWithRetry(boolean retry, boolean needPlusTime) {
        // A retry passes "1" as the marker and a first attempt passes "".
        tracker.trackStartData(retry ? "1" : "", 0, needPlusTime);
    }

    public void trackEvent(final String category, final String action, final String opt_label, final String opt_value, final String pageName) {
        tracker.trackEvent(TraceTag.buildTag(), category, action, opt_label, opt_value, pageName, null, false);
    }

    public void trackEventWithId(final String category, final String action, final String opt_label, final String opt_value, final String pageName, final String realeventid) {
        tracker.trackEvent(TraceTag.buildTag(), category, action, opt_label, opt_value, pageName, realeventid, false);
    }

    public void flushCache() {
        tracker.resetSession();
    }
}
