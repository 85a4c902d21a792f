/*
 * Builds analytics records as JSONObjects: page views, events, resource records, startup,
 * heartbeat, member and order records. It fills them with app, device, location and OAID fields
 * and posts them as JSON text through an ITrackSender, encrypted and Base64-encoded for every
 * endpoint except order records and page-name checks. Each public track method hands its work to a
 * single-thread executor, so calls of one kind keep their order and the caller is not blocked.
 * Page views, events and resource records wait in EventController queues until a flush method
 * posts them in a batch; the other kinds are posted at once. Forced events and cached startup
 * payloads are retried by Handler-delayed tasks, which reach private members through the static
 * access methods.
 */
package com.qualerel.track;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NTrack {
    private static final String LOG_TAG = "track2";
    private static final String OS_TYPE = "1";
    /**
     * Starting value of cacheCapacity, the batch size that trackEvent and trackResourceData pass
     * to their flush methods.
     */
    public static final int DEFAULT_CAPACITY = 10;
    public static final int DEFAULT_BATCH_SIZE = 1;
    /**
     * Queue size above which flushPageView, flushEventData and flushResourceData clear their queue
     * instead of posting it. It is static, so it applies to every NTrack instance: with 30, a
     * queue holding 31 items is dropped whole on the next flush.
     */
    public static int flushThreshold = 30;
    /**
     * Set through Track.setIgnoreMiit: no OAID is asked of the MIIT SDK.
     */
    public static boolean ignoreMiit = false;
    /**
     * Static redirect handed to PatchProxy.proxy at the top of every method; when the proxy
     * reports isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates only the debug toast in showDebugToast; request logging is switched separately by
     * Track.debug in sendPayload.
     */
    private boolean debugMode;
    private Context context;
    /**
     * Never null after construction: the constructor substitutes a DefaultTrackSender when none is
     * given, and every network post goes through this object.
     */
    private ITrackSender trackSender;
    private InfoProviderWrapper infoProvider;
    private String appKey;
    private String secretKey;
    private String clientKey;
    private String appVersion;
    /**
     * Random id stamped as "sid" on every record. initInfo and resetSession replace it.
     */
    private String sessionId;
    private String refId;
    /**
     * Set only by the OAID SDK callback in initOaid; until then resolveOaid returns null or empty
     * and the "oaid" field is left out of records.
     */
    private String oaid;
    /**
     * Page name of the previous page view, sent as "opn" with the next one so the server can pair
     * consecutive pages.
     */
    private String openPageName;
    /**
     * Time of the last initOaid attempt; starts at 0, so the first qualifying call always passes
     * the five-second gap check.
     */
    private long lastOaidTime;
    private boolean oaidReady;
    /**
     * Counts OAID SDK starts; initOaid stops trying once it passes 2, which allows three starts at
     * most.
     */
    private int oaidRetryCount;
    /**
     * Minimum queue size at which flushEventData and flushResourceData post during normal
     * tracking. No range is enforced: with 0 or less, every flush call posts, even an empty queue.
     */
    private int cacheCapacity = DEFAULT_CAPACITY;
    /**
     * Sequence number sent as "sc". Only trackPageView increments it, and every other record kind
     * sends its current value; resetSession sets it back to 0.
     */
    private int sequenceCount = 0;
    private EventController eventController;
    /**
     * Runs page-name checks, heartbeat, startup, member, order and event-list posts, plus the hop
     * inside flushAll, one at a time in submission order.
     */
    private ExecutorService commonExecutor;
    /**
     * Main-thread Handler used only for delays (heartbeat, startup, retries); the delayed
     * runnables hand their real work to an executor so no network call runs on the main thread.
     */
    private Handler mainHandler;
    /**
     * Guards the oaidReady check and oaidRetryCount update so two concurrent initOaid calls cannot
     * both start the SDK past the retry limit.
     */
    private final Object oaidLock;
    /**
     * Each executor below is single-threaded, so the records of one kind are built and flushed in
     * call order. The page, event and resource queues are each touched only from their own
     * executor, apart from direct flush calls made by outside code.
     */
    private ExecutorService eventExecutor;
    private ExecutorService retryExecutor;
    private ExecutorService startExecutor;
    private ExecutorService pageExecutor;
    private ExecutorService resourceExecutor;

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public int getSequenceNum() {
        return this.sequenceCount;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public boolean isOaidReady() {
        return this.oaidReady;
    }

    /**
     * Takes effect on the next trackEvent or trackResourceData run; queued items are not flushed
     * by this call.
     */
    public void setCacheCapacity(int cacheCapacity) {
        this.cacheCapacity = cacheCapacity;
    }

    /**
     * Starts six single-thread executors and then reads the provider's keys through initInfo,
     * which also makes the first OAID attempt.
     */
    public NTrack(Context context, ITrackInfoProvider infoProvider, ITrackSender trackSender) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.oaidLock = new Object();
        this.context = context;
        this.infoProvider = new InfoProviderWrapper(infoProvider);
        // A null sender is replaced by DefaultTrackSender, so sendPayload always has a sender
        // unless a redirect changes that.
        if (trackSender == null) {
            this.trackSender = new DefaultTrackSender();
        } else {
            this.trackSender = trackSender;
        }

        this.eventController = new EventController(this.context);
        this.commonExecutor = Executors.newSingleThreadExecutor();
        this.eventExecutor = Executors.newSingleThreadExecutor();
        this.retryExecutor = Executors.newSingleThreadExecutor();
        this.startExecutor = Executors.newSingleThreadExecutor();
        this.pageExecutor = Executors.newSingleThreadExecutor();
        this.resourceExecutor = Executors.newSingleThreadExecutor();
        this.initInfo();
    }

    /**
     * Reads the provider's keys and version once into fields. Later changes inside the provider
     * are not seen until setInfoProvider runs this again.
     */
    private void initInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36653, new Class[0], Void.TYPE).isSupported) {
            this.appKey = this.infoProvider.getAppKey();
            this.secretKey = this.infoProvider.getSubKey();
            this.clientKey = this.infoProvider.getChannelKey();
            this.appVersion = this.infoProvider.getVersion();
            // A new session id is drawn here, so replacing the provider also starts a new session,
            // although sequenceCount is not reset.
            this.sessionId = TrackUtil.randomId();
            this.refId = this.infoProvider.getRefId();
            this.initOaid();
        }
    }

    /**
     * Wraps the new provider and re-runs initInfo. This regenerates sessionId and may make another
     * OAID attempt, subject to the same gap and retry limits.
     */
    public void setInfoProvider(ITrackInfoProvider infoProvider) {
        if (!PatchProxy.proxy(new Object[]{infoProvider}, this, changeQuickRedirect, false, 36655, new Class[]{ITrackInfoProvider.class}, Void.TYPE).isSupported) {
            this.infoProvider = new InfoProviderWrapper(infoProvider);
            this.initInfo();
        }
    }

    /**
     * Starts the OAID SDK asynchronously; the result arrives later through the callback, so
     * callers such as resolveOaid still see the old value on this pass.
     */
    private void initOaid() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36654, new Class[0], Void.TYPE).isSupported) {
            Application app = BaseApplication.getContext();
            // All five conditions must hold: OAID not disabled by ignoreMiit, not a legacy device,
            // TrackUtil.isDebugMode(app), privacy agreement accepted, and the app in the
            // foreground. If any fails, nothing is attempted and the retry counters do not move.
            if (!ignoreMiit && !TrackUtil.isLegacyDevice() && TrackUtil.isDebugMode(app) && DeviceInfoUtil.isPrivacyAgreed(app) && BaseAppInfoUtil.isForeground()) {
                LogUtil.info("==================== initOaId");
                long now = System.currentTimeMillis();
                // at most one attempt every 5 seconds
                if (now - this.lastOaidTime > 5000L) {
                    // The timestamp is set before taking the lock, so a call inside the
                    // five-second window returns even if the earlier attempt has not finished.
                    this.lastOaidTime = now;
                    synchronized (this.oaidLock) {
                        if (!this.oaidReady) {
                            // Trace: calls one to three raise the count to 1, 2 and 3 and start
                            // the SDK each time; the fourth sees 3 > 2 and returns, so the OAID
                            // stays missing for this instance.
                            if (this.oaidRetryCount > 2) {
                                return;
                            }

                            ++this.oaidRetryCount;
                            MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                                // The SDK callback stores the id, marks it ready so later initOaid
                                // calls skip the SDK, and passes the same value to NBSAppAgent.
                                public void onOAIdAvalid(String oaId) {
                                    if (!PatchProxy.proxy(new Object[]{oaId}, this, changeQuickRedirect, false, 36694, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        NTrack.this.oaidReady = true;
                                        NTrack.this.oaid = oaId;
                                        NBSAppAgent.setOaidData(NTrack.this.oaid);
                                    }
                                }
                            });
                            helper.initSdk(app);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the page name, app version and os "1" unencrypted on commonExecutor. The response is
     * not read, so a failed check has no effect on tracking.
     */
    private void verifyPageName(final String pageName) {
        if (!PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 36672, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.commonExecutor.execute(new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36710, new Class[0], Void.TYPE).isSupported) {
                        JSONObject data = new JSONObject();

                        try {
                            data.put("pageName", pageName);
                            data.put("appVersion", NTrack.this.appVersion);
                            data.put("os", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        NTrack.this.sendPayload("http://bds.example/biopenapi/pageNameVerify", NBSJSONObjectInstrumentation.toString(data), false);
                    }
                }
            });
        }
    }

    /**
     * Serializes the array and posts it encrypted; returns the sender's response, or null on any
     * failure. The flush methods use null to decide whether to keep their queue.
     */
    private String postArrayEncrypted(String url, JSONArray array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, array}, this, changeQuickRedirect, false, 36687, new Class[]{String.class, JSONArray.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return this.postArray(url, array, true);
        }
    }

    /**
     * Same as postArrayEncrypted but sends the JSON text as is; only trackOrder uses it.
     */
    private String postArrayPlain(String url, JSONArray array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, array}, this, changeQuickRedirect, false, 36686, new Class[]{String.class, JSONArray.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return this.postArray(url, array, false);
        }
    }

    /**
     * Encrypted post of text that is already serialized; StartTrackRetryRunnable uses it for
     * cached startup payloads.
     */
    private String postStringEncrypted(String url, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, content}, this, changeQuickRedirect, false, 36688, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return this.sendPayload(url, content, true);
        }
    }

    /**
     * Synchronized on this NTrack, so posts from the different executors go out one at a time. Any
     * exception, including one from serializing, is swallowed and gives null.
     */
    private synchronized String postArray(String url, JSONArray jsonObject, boolean doEncrypt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, jsonObject, new Byte((byte)(doEncrypt ? 1 : 0))}, this, changeQuickRedirect, false, 36689, new Class[]{String.class, JSONArray.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            try {
                String content;
                // A non-null JSONArray always takes the instrumented branch. A null array takes
                // the first branch, where toString throws; the catch turns that into a null
                // return.
                if (!(jsonObject instanceof JSONArray)) {
                    content = jsonObject.toString();
                } else {
                    content = NBSJSONArrayInstrumentation.toString(jsonObject);
                }

                if (content != null) {
                    return this.sendPayload(url, content, doEncrypt);
                }
            } catch (Exception e) {
            }

            return null;
        }
    }

    /**
     * The single exit to the network. The content is optionally encrypted with Crypto.encryptTrack
     * and Base64-encoded, then handed to trackSender.send. Its return value is passed through, and
     * any exception becomes null, which callers treat as a failed send.
     */
    private String sendPayload(String url, String content, boolean doEncrypt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, content, new Byte((byte)(doEncrypt ? 1 : 0))}, this, changeQuickRedirect, false, 36690, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            try {
                if (Track.debug) {
                    // Logs only the last path segment, slash included, so ".../SDKPageViewData"
                    // appears as "/SDKPageViewData".
                    Log.v("track2", url.substring(url.lastIndexOf("/")));
                    Log.v("track2", content);
                }

                if (doEncrypt) {
                    byte[] data = Crypto.encryptTrack(content);
                    // Flag 2 is Base64.NO_WRAP, so the encoded body is one line with no newlines
                    // inside it.
                    content = new String(Base64.encode(data, 2));
                }

                if (this.trackSender != null) {
                    return this.trackSender.send(url, content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Returns the cached OAID. When it is still empty, it first makes another initOaid attempt,
     * which can only fill the field later through the callback, so the value returned now may
     * still be null or empty.
     */
    public String resolveOaid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36691, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            if (TextUtils.isEmpty(this.oaid)) {
                this.initOaid();
            }

            return this.oaid;
        }
    }

    /**
     * Starts a new session: the next page view is sent as "sc" 1. Queued records keep the old
     * session id they were built with.
     */
    public void resetSession() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36692, new Class[0], Void.TYPE).isSupported) {
            this.sequenceCount = 0;
            this.sessionId = TrackUtil.randomId();
        }
    }

    /**
     * Adds the app fields, then the local IP and the optional fields. putIfNotEmpty leaves out
     * OAID, location and region values that are null or empty instead of sending blanks. Each call
     * may trigger an OAID attempt through resolveOaid.
     */
    private void addBaseInfo(JSONObject jsonObject) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 36660, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.addAppInfo(jsonObject);
            jsonObject.put("ip", TrackUtil.getLocalIp());
            this.putIfNotEmpty(jsonObject, "oaid", this.resolveOaid());
            this.putIfNotEmpty(jsonObject, "lon", this.infoProvider.getLongitude());
            this.putIfNotEmpty(jsonObject, "lat", this.infoProvider.getLatitude());
            this.putIfNotEmpty(jsonObject, "coty", this.infoProvider.resolveCountry(this.context));
            this.putIfNotEmpty(jsonObject, "prv", this.infoProvider.resolveProvince(this.context));
            this.putIfNotEmpty(jsonObject, "cty", this.infoProvider.resolveCity(this.context));
            this.putIfNotEmpty(jsonObject, "cont", this.infoProvider.resolveCounty(this.context));
            this.putIfNotEmpty(jsonObject, "icc", this.infoProvider.getCityFlag(this.context));
            this.putIfNotEmpty(jsonObject, "it", this.infoProvider.getTest());
            this.putIfNotEmpty(jsonObject, "wakeRefid", this.infoProvider.getWakeRefId());
        }
    }

    /**
     * Fields common to every record kind; the heartbeat uses only these, without the base fields
     * added by addBaseInfo.
     */
    private void addAppInfo(JSONObject jsonObject) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 36659, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            jsonObject.put("ak", this.appKey);
            jsonObject.put("sk", this.secretKey);
            jsonObject.put("ck", this.clientKey);
            jsonObject.put("av", this.appVersion);
            jsonObject.put("did", TrackUtil.getOriginDeviceId(this.context));
            jsonObject.put("touristId", DeviceInfoUtil.getGuestDeviceId());
            // String concatenation turns the boolean into the text "true" or "false".
            jsonObject.put("isGuest", "" + BaseAppInfoUtil.isDeviceAvailable());
            String memberId = this.infoProvider.getExternalMemberId();
            // A missing member id is sent as "0", so "uid" is always present and never empty.
            jsonObject.put("uid", TextUtils.isEmpty(memberId) ? "0" : memberId);
            jsonObject.put("rid", this.refId);
            jsonObject.put("os", "1");
            jsonObject.put("hwPreInstall", this.infoProvider.getHwPreInstall());
        }
    }

    /**
     * Adds the package's first-install and last-update times as strings under "adverts", but only
     * when the provider asks for it.
     */
    private void addInstallTime(JSONObject jsonObject) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 36665, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            if (this.infoProvider.isAddInstallTime()) {
                // Reuses an existing "adverts" object, so these times merge with any preinstall
                // fields that addHuaweiPreinstall put there first. If the two calls were swapped,
                // the preinstall step would replace the object and drop the times.
                JSONObject adverts = jsonObject.optJSONObject("adverts");
                if (adverts == null) {
                    adverts = new JSONObject();
                    jsonObject.put("adverts", adverts);
                }

                try {
                    PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                    adverts.put("firstInstallTime", String.valueOf(packageInfo.firstInstallTime));
                    adverts.put("lastUpdateTime", String.valueOf(packageInfo.lastUpdateTime));
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Skips both null and "" (TextUtils.isEmpty), so an absent value leaves no key rather than an
     * empty one.
     */
    private void putIfNotEmpty(JSONObject jsonObject, String key, String value) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{jsonObject, key, value}, this, changeQuickRedirect, false, 36663, new Class[]{JSONObject.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(value)) {
                jsonObject.put(key, value);
            }

        }
    }

    /**
     * Reads preinstall data from a content provider, keyed by this package name, only when the
     * manufacturer, both keys and the isDeviceAvailable flag match the checked values. The result
     * replaces any earlier "adverts" object.
     */
    private void addHuaweiPreinstall(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 36661, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            if (Objects.equals(Build.MANUFACTURER, "HUAWEI") && this.appKey.equals("1") && !BaseAppInfoUtil.isDeviceAvailable() && this.secretKey.equals("1")) {
                JSONObject adverts = new JSONObject();
                Uri referUri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
                ContentResolver resolver = this.context.getContentResolver();
                String[] selectionArgs = new String[]{this.context.getPackageName()};
                Cursor cursor = null;

                try {
                    // The package name goes in as a selection argument with a null selection;
                    // which row comes back depends on the provider.
                    cursor = resolver.query(referUri, null, null, selectionArgs, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        // Columns 1, 3 and 5 are read, so fewer than six columns means no
                        // "adverts" is written at all.
                        if (cursor.getColumnCount() >= 6) {
                            String jumpTime = cursor.getString(1);
                            String installTime = cursor.getString(3);
                            String refId = cursor.getString(5);
                            this.putIfNotEmpty(adverts, "preinstall_jumptime", jumpTime);
                            this.putIfNotEmpty(adverts, "preinstall_installtime", installTime);
                            this.putIfNotEmpty(adverts, "preinstall_refid", refId);
                            // Written only after a successful read; if the query fails or returns
                            // too few columns, the record has no "adverts" from this step.
                            jsonObject.put("adverts", adverts);
                        }
                    } else {
                        Log.e("track2", "referrer is null");
                    }
                } catch (Exception e) {
                    Log.e("track2", "setHuaWeiValues error" + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }

            }
        }
    }

    /**
     * Builds an event record on eventExecutor. With forceFlush it is sent alone through the retry
     * path; otherwise it joins the upload queue and is posted once the queue reaches
     * cacheCapacity.
     */
    public void trackEvent(final String tag, final String category, final String action, final String label, final String value, final String pageName, final String realEventId, final boolean forceFlush) {
        if (!PatchProxy.proxy(new Object[]{tag, category, action, label, value, pageName, realEventId, new Byte((byte)(forceFlush ? 1 : 0))}, this, changeQuickRedirect, false, 36676, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36696, new Class[0], Void.TYPE).isSupported) {
                        // Runs on the eventExecutor thread, so the main-looper check in
                        // showDebugToast is not met here.
                        NTrack.this.showDebugToast(tag, category, action, label, value, pageName);
                        JSONObject data = new JSONObject();

                        try {
                            // Time and session are read when the runnable runs, not when
                            // trackEvent was called, so a backlog on eventExecutor delays the
                            // timestamp.
                            data.put("ct", TrackUtil.currentTime());
                            data.put("sid", NTrack.this.sessionId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            NTrack.this.addBaseInfo(data);
                            // sequenceCount is read, not incremented: events share the number of
                            // the latest page view.
                            data.put("sc", "" + NTrack.this.sequenceCount);
                            NTrack.this.putIfNotEmpty(data, "tag", tag);
                            // org.json put with a null value removes the key, so a null category
                            // or page name simply leaves "cg" or "pn" out.
                            data.put("cg", category);
                            NTrack.this.putIfNotEmpty(data, "act", action);
                            NTrack.this.putIfNotEmpty(data, "lb", label);
                            NTrack.this.putIfNotEmpty(data, "vl", value);
                            NTrack.this.putIfNotEmpty(data, "realeventid", realEventId);
                            data.put("pn", pageName);
                            data.put("cn", TrackUtil.getNetworkType(NTrack.this.context));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (forceFlush) {
                            // Bypasses the queue: zero retries and zero delay, so the record goes
                            // to the main Handler, then to retryExecutor, and is sent at once,
                            // with up to two attempts.
                            NTrack.this.scheduleRetry(data, 0, 0L);
                        } else {
                            NTrack.this.eventController.addToUploadQueue(data);
                            // With the default capacity of 10, the tenth queued event triggers a
                            // post; at 31 or more queued, flushEventData drops them all.
                            NTrack.this.flushEventData(NTrack.this.cacheCapacity);
                        }

                    }
                }
            };
            this.eventExecutor.execute(runnable);
        }
    }

    /**
     * Shows the six values in a short toast, but only when debugMode is on and the calling thread
     * is the main looper thread.
     */
    private void showDebugToast(String tag, String category, String action, String label, String value, String pageName) {
        if (!PatchProxy.proxy(new Object[]{tag, category, action, label, value, pageName}, this, changeQuickRedirect, false, 36693, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (this.debugMode && Looper.getMainLooper() == Looper.myLooper()) {
                StringBuilder sb = new StringBuilder();
                sb.append(" tag = ");
                sb.append(tag);
                sb.append("\n");
                sb.append(" category = ");
                sb.append(category);
                sb.append("\n");
                sb.append(" action = ");
                sb.append(action);
                sb.append("\n");
                sb.append(" label = ");
                sb.append(label);
                sb.append("\n");
                sb.append(" value = ");
                sb.append(value);
                sb.append("\n");
                sb.append(" pageName = ");
                sb.append(pageName);
                Toast.makeText(this.context, sb.toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds a page-view record on pageExecutor, advances sequenceCount and openPageName, then
     * queues it and flushes with a batch size of 1.
     */
    public void trackPageView(final String pageName, final String tag, final boolean isInternational, final String pv, final String tmz, final String rcid, final String rcity, final String expandfield) {
        if (!PatchProxy.proxy(new Object[]{pageName, tag, new Byte((byte)(isInternational ? 1 : 0)), pv, tmz, rcid, rcity, expandfield}, this, changeQuickRedirect, false, 36671, new Class[]{String.class, String.class, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36709, new Class[0], Void.TYPE).isSupported) {
                        NTrack.this.showDebugToast(tag, "", "", "", "", pageName);
                        // The check runs on commonExecutor, so it neither delays nor blocks this
                        // page view.
                        if (NTrack.this.infoProvider.isNeedPageNameVerify()) {
                            NTrack.this.verifyPageName(pageName);
                        }

                        JSONObject data = new JSONObject();

                        try {
                            data.put("ct", TrackUtil.currentTime());
                            data.put("sid", NTrack.this.sessionId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            NTrack.this.addBaseInfo(data);
                            // The only place sequenceCount advances: after resetSession, the first
                            // page view sends "sc" 1 and the second sends 2.
                            NTrack.this.sequenceCount++;
                            data.put("sc", "" + NTrack.this.sequenceCount);
                            // Example: visiting A then B sends A without "opn" and B with "opn" A.
                            // The field is updated after "pn" is put, so each record carries the
                            // previous page.
                            if (!TextUtils.isEmpty(NTrack.this.openPageName)) {
                                data.put("opn", NTrack.this.openPageName);
                            }

                            data.put("pn", pageName);
                            NTrack.this.openPageName = pageName;
                            NTrack.this.putIfNotEmpty(data, "tag", tag);
                            data.put("cn", TrackUtil.getNetworkType(NTrack.this.context));
                            data.put("itu", isInternational ? "1" : "0");
                            data.put("pv", pv);
                            NTrack.this.putIfNotEmpty(data, "tmz", tmz);
                            NTrack.this.putIfNotEmpty(data, "rcid", rcid);
                            NTrack.this.putIfNotEmpty(data, "rcity", rcity);
                            NTrack.this.putIfNotEmpty(data, "expandfield", expandfield);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        NTrack.this.eventController.addToEventQueue(data);
                        // Batch size 1 posts the whole page queue on every view. Failed posts stay
                        // queued and are resent with the next view until more than flushThreshold
                        // pile up and are dropped.
                        NTrack.this.flushPageView(1);
                    }
                }
            };
            this.pageExecutor.execute(runnable);
        }
    }

    /**
     * Builds a resource record on resourceExecutor and queues it in the error queue, posted in
     * batches of cacheCapacity by flushResourceData.
     */
    public void trackResourceData(final String tag, final String pageId, final String rcId, final String type, final String desc) {
        if (!PatchProxy.proxy(new Object[]{tag, pageId, rcId, type, desc}, this, changeQuickRedirect, false, 36682, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36702, new Class[0], Void.TYPE).isSupported) {
                        JSONObject data = new JSONObject();

                        try {
                            data.put("ct", TrackUtil.currentTime());
                            data.put("sid", NTrack.this.sessionId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            NTrack.this.addBaseInfo(data);
                            data.put("sc", "" + NTrack.this.sequenceCount);
                            NTrack.this.putIfNotEmpty(data, "tag", tag);
                            data.put("pid", pageId);
                            data.put("rcid", rcId);
                            data.put("tp", type);
                            NTrack.this.putIfNotEmpty(data, "desc", desc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        NTrack.this.eventController.addToErrorQueue(data);
                        NTrack.this.flushResourceData(NTrack.this.cacheCapacity);
                    }
                }
            };
            this.resourceExecutor.execute(runnable);
        }
    }

    /**
     * Starts a TrackRetryTask after the given delay on the main Handler. The count is boxed in a
     * one-element array so the task and its runnable see the same counter.
     */
    private void scheduleRetry(final JSONObject dataObj, final int retryTimes, long delay) {
        if (!PatchProxy.proxy(new Object[]{dataObj, retryTimes, delay}, this, changeQuickRedirect, false, 36677, new Class[]{JSONObject.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            int[] mutableRetryTimes = new int[]{retryTimes};
            this.mainHandler.postDelayed(new TrackRetryTask(this, mutableRetryTimes, dataObj), delay);
        }
    }

    /**
     * Posts the whole upload queue when it holds at least maxCount items and clears it only on a
     * non-null response, so a failed post keeps the items for the next call.
     */
    public void flushEventData(final int maxCount) {
        if (!PatchProxy.proxy(new Object[]{maxCount}, this, changeQuickRedirect, false, 36679, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // too many cached items: drop them instead of sending
            if (this.eventController.getUploadQueueSize() > flushThreshold) {
                this.eventController.clearUploadQueue();
            } else if (this.eventController.getUploadQueueSize() >= maxCount) {
                // The queue is sent as one encrypted JSON array; every item goes, not just
                // maxCount of them.
                String response = this.postArrayEncrypted("https://tracklog.example/wireless/Trajectory/1/SDKSaveEventListData", this.eventController.getUploadQueue());
                if (response != null) {
                    this.eventController.clearUploadQueue();
                }

            }
        }
    }

    /**
     * Same rule as flushEventData, applied to the page-view queue and its own endpoint.
     */
    public void flushPageView(final int maxCount) {
        if (!PatchProxy.proxy(new Object[]{maxCount}, this, changeQuickRedirect, false, 36675, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.eventController.getEventQueueSize() > flushThreshold) {
                this.eventController.clearEventQueue();
            } else if (this.eventController.getEventQueueSize() >= maxCount) {
                String response = this.postArrayEncrypted("https://tracklog.example/wireless/Trajectory/1/SDKPageViewData", this.eventController.getEventQueue());
                if (response != null) {
                    this.eventController.clearEventQueue();
                }

            }
        }
    }

    /**
     * Same rule as flushEventData, applied to the error queue that trackResourceData fills.
     */
    public void flushResourceData(final int maxCount) {
        if (!PatchProxy.proxy(new Object[]{maxCount}, this, changeQuickRedirect, false, 36683, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.eventController.getErrorQueueSize() > flushThreshold) {
                this.eventController.clearErrorQueue();
            } else if (this.eventController.getErrorQueueSize() >= maxCount) {
                String response = this.postArrayEncrypted("https://tracklog.example/wireless/Trajectory/1/SDKResourceData", this.eventController.getErrorQueue());
                if (response != null) {
                    this.eventController.clearErrorQueue();
                }

            }
        }
    }

    /**
     * Sends a heartbeat with the provider's current longitude, latitude and position time, as read
     * at call time.
     */
    public void trackStart(final String type, final int delayTime) {
        if (!PatchProxy.proxy(new Object[]{type, delayTime}, this, changeQuickRedirect, false, 36684, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.trackHeartbeat(type, this.infoProvider.getLongitude(), this.infoProvider.getLatitude(), this.infoProvider.getPositionTime(), delayTime);
        }
    }

    /**
     * Posts one encrypted heartbeat after delayTime milliseconds on commonExecutor. It carries
     * only the app fields and region, not the full base fields.
     */
    public void trackHeartbeat(String type, final String lon, final String lat, final String pt, int delayTime) {
        if (!PatchProxy.proxy(new Object[]{type, lon, lat, pt, delayTime}, this, changeQuickRedirect, false, 36685, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // "ct", "sid" and "tp" are taken now, so they reflect the moment of the call, not the
            // moment of the delayed send.
            final JSONObject data = new JSONObject();

            try {
                data.put("ct", TrackUtil.currentTime());
                data.put("sid", this.sessionId);
                data.put("tp", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36703, new Class[0], Void.TYPE).isSupported) {
                        try {
                            NTrack.this.addAppInfo(data);
                            data.put("sc", "" + NTrack.this.sequenceCount);
                            // Plain put: a null longitude, latitude or time removes the key
                            // instead of sending an empty value.
                            data.put("lon", lon);
                            data.put("lat", lat);
                            data.put("pt", pt);
                            NTrack.this.putIfNotEmpty(data, "coty", NTrack.this.infoProvider.resolveCountry(NTrack.this.context));
                            NTrack.this.putIfNotEmpty(data, "prv", NTrack.this.infoProvider.resolveProvince(NTrack.this.context));
                            NTrack.this.putIfNotEmpty(data, "cty", NTrack.this.infoProvider.resolveCity(NTrack.this.context));
                            NTrack.this.putIfNotEmpty(data, "cont", NTrack.this.infoProvider.resolveCounty(NTrack.this.context));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The single object is sent as is, not wrapped in an array, and the
                        // response is ignored, so a failed heartbeat is not retried.
                        NTrack.this.sendPayload("http://tracklog.example/htbt/__ubt.gif", NBSJSONObjectInstrumentation.toString(data), true);
                    }
                }
            };
            // The delay runs on the main Handler and only then hops to commonExecutor, so waiting
            // does not hold up other work on that executor.
            this.mainHandler.postDelayed(new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36704, new Class[0], Void.TYPE).isSupported) {
                        NTrack.this.commonExecutor.execute(runnable);
                    }
                }
            }, (long)delayTime);
        }
    }

    /**
     * Builds the startup record after delayTime milliseconds on commonExecutor and posts it once
     * as a one-element encrypted array. retry is sent as given, and incrementTimes decides whether
     * the stored start count advances.
     */
    public void trackStartData(final String retry, final int delayTime, final boolean incrementTimes) {
        if (!PatchProxy.proxy(new Object[]{retry, delayTime, new Byte((byte)(incrementTimes ? 1 : 0))}, this, changeQuickRedirect, false, 36664, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            final JSONArray dataArr = new JSONArray();
            final JSONObject data = new JSONObject();

            try {
                data.put("ct", TrackUtil.currentTime());
                data.put("sid", this.sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36705, new Class[0], Void.TYPE).isSupported) {
                        try {
                            NTrack.this.addBaseInfo(data);
                            // Preinstall must come before install time so that addInstallTime adds
                            // to the "adverts" object rather than being replaced by it.
                            NTrack.this.addHuaweiPreinstall(data);
                            NTrack.this.addInstallTime(data);
                            data.put("ov", Build.VERSION.RELEASE);
                            data.put("api_level", "" + Build.VERSION.SDK_INT);
                            data.put("osr", TrackUtil.isRooted() ? "1" : "0");
                            data.put("df", Build.MANUFACTURER);
                            data.put("dn", Build.MODEL);
                            WindowManager windowService = (WindowManager)NTrack.this.context.getSystemService("window");
                            DisplayMetrics metrics = new DisplayMetrics();
                            Display display = windowService.getDefaultDisplay();
                            display.getMetrics(metrics);
                            Point outPoint = new Point();
                            // The real size includes system bars, so "dr" is the full panel, for
                            // example "1080x2400", while "pi" comes from the default metrics.
                            display.getRealSize(outPoint);
                            int width = outPoint.x;
                            int height = outPoint.y;
                            data.put("dr", width + "x" + height);
                            data.put("pi", metrics.densityDpi);
                            data.put("opid", TrackUtil.getDeviceId(NTrack.this.context));
                            // MAC, IMEI and carrier are collected only when the provider enables
                            // it; a SecurityException from the IMEI or carrier call is caught,
                            // keeping the rest of the record.
                            if (NTrack.this.infoProvider.isEnableUnRecommendData()) {
                                String mac = DeviceInfoUtil.getMacAddress(NTrack.this.context);
                                NTrack.this.putIfNotEmpty(data, "mc", mac);

                                try {
                                    NTrack.this.putIfNotEmpty(data, "im", DeviceInfoUtil.getImei(NTrack.this.context));
                                    NTrack.this.putIfNotEmpty(data, "cr", DeviceInfoUtil.getCarrier(NTrack.this.context));
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            }

                            data.put("idfa", "");
                            data.put("idfv", "");
                            String networkType = TrackUtil.getNetworkType(NTrack.this.context);
                            data.put("cn", networkType);
                            // TrackUtil.incrementStartTimes returns the start count, advanced only
                            // when incrementTimes is true, and it is sent as text.
                            data.put("st", "" + TrackUtil.incrementStartTimes(NTrack.this.context, incrementTimes));
                            NTrack.this.putIfNotEmpty(data, "ty", NTrack.this.infoProvider.getPushType());
                            NTrack.this.putIfNotEmpty(data, "tk", NTrack.this.infoProvider.getPushToken());
                            NTrack.this.putIfNotEmpty(data, "itv", NTrack.this.infoProvider.getLocalPushFlag());
                            NTrack.this.putIfNotEmpty(data, "eav", TrackUtil.getAppVersionName(NTrack.this.context));
                            data.put("clientid", NTrack.this.infoProvider.getClientId());
                            data.put("retry", retry);
                            // Start-info is synced before the post and whether or not it succeeds.
                            NTrack.this.syncStartInfo();
                            dataArr.put(data);
                            // The response is not checked, and this path does not call
                            // saveStartTrack, so a failed post is not kept for retry here.
                            NTrack.this.postArrayEncrypted("https://tracklog-ipv4.example/Wireless/Trajectory/1/SDKStartData", dataArr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            };
            this.mainHandler.postDelayed(new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36706, new Class[0], Void.TYPE).isSupported) {
                        NTrack.this.commonExecutor.execute(runnable);
                    }
                }
            }, (long)delayTime);
        }
    }

    /**
     * Syncs start-info only when the provider has a non-empty start-info id; otherwise nothing
     * happens.
     */
    private void syncStartInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36662, new Class[0], Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(this.infoProvider.getStartInfoId())) {
                TrackUtil.syncStartInfo(this.context, this.infoProvider.getStartInfoSource(), this.infoProvider.getStartInfoType(), this.infoProvider.getStartInfoId(), this.infoProvider.getStartInfoExtra());
            }
        }
    }

    /**
     * Queues one attempt to post a cached startup payload 2 seconds later; StartTrackRetryTask
     * moves it to startExecutor.
     */
    private void scheduleStartTrack(final String url, final int retryTimes, String content) {
        if (!PatchProxy.proxy(new Object[]{url, retryTimes, content}, this, changeQuickRedirect, false, 36667, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            final int[] mutableRetryTimes = new int[]{retryTimes};
            this.mainHandler.postDelayed(new StartTrackRetryTask(this, mutableRetryTimes, url, content), 2000L);
        }
    }

    /**
     * Takes the first cached startup payload, if any, and schedules it with a fresh count of 0.
     * The retry runnable calls this again after each success, draining the cache one item at a
     * time.
     */
    private void sendStartTrack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36666, new Class[0], Void.TYPE).isSupported) {
            List<String> contentList = this.loadStartTrackList();
            if (!contentList.isEmpty()) {
                String content = contentList.get(0);
                this.scheduleStartTrack("https://tracklog-ipv4.example/Wireless/Trajectory/1/SDKStartData", 0, content);
            }
        }
    }

    /**
     * Appends the payload to the stored JSON list unless an equal string is already there, so
     * duplicates are not kept. Any failure is swallowed and nothing is stored.
     */
    private void saveStartTrack(String item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36669, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                List<String> contentList = this.loadStartTrackList();
                if (!contentList.contains(item)) {
                    contentList.add(item);
                }

                SharedPreferences preferences = this.context.getSharedPreferences("start_track_sp", Context.MODE_PRIVATE);
                // commit() writes synchronously, so the list is on disk before this method
                // returns.
                preferences.edit().putString("start_track_sp_list", JsonHelper.getInstance().toJson(contentList)).commit();
            } catch (Exception e) {
            }

        }
    }

    private void removeStartTrackItem(String item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36670, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                SharedPreferences preferences = this.context.getSharedPreferences("start_track_sp", Context.MODE_PRIVATE);
                String cachedListStr = preferences.getString("start_track_sp_list", "");
                if (cachedListStr.isEmpty()) {
                    return;
                }

                List<String> contentList = (List)JsonHelper.getInstance().fromJson(cachedListStr, (new TypeToken<ArrayList<String>>() {
                }).getType());
                if (contentList != null && !contentList.isEmpty()) {
                    // Removes only the first equal entry; since saveStartTrack never stores
                    // duplicates, that is the only one.
                    contentList.remove(item);
                }

                if (contentList != null && !contentList.isEmpty()) {
                    preferences.edit().putString("start_track_sp_list", JsonHelper.getInstance().toJson(contentList)).commit();
                } else {
                    // An emptied list is stored as "", which loadStartTrackList reads back as an
                    // empty list.
                    preferences.edit().putString("start_track_sp_list", "").commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the stored payload list, or a new empty list when nothing is stored or parsing
     * throws.
     */
    private List<String> loadStartTrackList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36668, new Class[0], List.class);
        if (result.isSupported) {
            return (List)result.result;
        } else {
            try {
                SharedPreferences preferences = this.context.getSharedPreferences("start_track_sp", Context.MODE_PRIVATE);
                String cachedListStr = preferences.getString("start_track_sp_list", "");
                if (cachedListStr.isEmpty()) {
                    return new ArrayList();
                }

                return (List<String>)JsonHelper.getInstance().fromJson(cachedListStr, (new TypeToken<ArrayList<String>>() {
                }).getType());
            } catch (Exception e) {
                return new ArrayList();
            }
        }
    }

    /**
     * Posts one member record, wrapped in an array and encrypted, on commonExecutor. Time and
     * session are taken at call time, and the response is ignored.
     */
    public void trackMember(final String tag, final String type) {
        if (!PatchProxy.proxy(new Object[]{tag, type}, this, changeQuickRedirect, false, 36680, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            final JSONArray dataArr = new JSONArray();
            final JSONObject data = new JSONObject();

            try {
                data.put("ct", TrackUtil.currentTime());
                data.put("sid", this.sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36700, new Class[0], Void.TYPE).isSupported) {
                        try {
                            NTrack.this.addBaseInfo(data);
                            data.put("sc", "" + NTrack.this.sequenceCount);
                            NTrack.this.putIfNotEmpty(data, "tag", tag);
                            data.put("tp", type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        dataArr.put(data);
                        NTrack.this.postArrayEncrypted("https://tracklog.example/wireless/Trajectory/1/SDKMemberData", dataArr);
                    }
                }
            };
            this.commonExecutor.execute(runnable);
        }
    }

    /**
     * Posts one order record on commonExecutor as plain, unencrypted JSON; the response is
     * ignored.
     */
    public void trackOrder(final String tag, final String pid, final String srid, final String src) {
        if (!PatchProxy.proxy(new Object[]{tag, pid, srid, src}, this, changeQuickRedirect, false, 36681, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36701, new Class[0], Void.TYPE).isSupported) {
                        JSONArray dataArr = new JSONArray();
                        JSONObject data = new JSONObject();

                        try {
                            NTrack.this.addBaseInfo(data);
                            data.put("sc", "" + NTrack.this.sequenceCount);
                            // Unlike the other record kinds, "ct" here is taken on the executor,
                            // after the base fields, and "sid" is not set.
                            data.put("ct", TrackUtil.currentTime());
                            NTrack.this.putIfNotEmpty(data, "tag", tag);
                            data.put("pid", pid);
                            data.put("srid", srid);
                            data.put("src", src);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        dataArr.put(data);
                        NTrack.this.postArrayPlain("https://tracklog.example/wireless/Trajectory/1/SDKOrderData", dataArr);
                    }
                }
            };
            this.commonExecutor.execute(runnable);
        }
    }

    /**
     * maxCount 1 posts any non-empty cache. Each flush is queued on the executor that adds to its
     * cache (pageExecutor, eventExecutor, resourceExecutor), so it runs between adds.
     */
    public void flushAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36673, new Class[0], Void.TYPE).isSupported) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36711, new Class[0], Void.TYPE).isSupported) {
                        NTrack.this.pageExecutor.execute(new Runnable() {
                            public void run() {
                                NTrack.this.flushPageView(1);
                            }
                        });
                        NTrack.this.eventExecutor.execute(new Runnable() {
                            public void run() {
                                NTrack.this.flushEventData(1);
                            }
                        });
                        NTrack.this.resourceExecutor.execute(new Runnable() {
                            public void run() {
                                NTrack.this.flushResourceData(1);
                            }
                        });
                    }
                }
            };
            // The outer hop to commonExecutor only enqueues the three flushes, so flushAll returns
            // at once.
            this.commonExecutor.execute(runnable);
        }
    }

    /**
     * Saves the upload queue on eventExecutor, so the save cannot interleave with an event being
     * added or flushed.
     */
    public void flushEventsAsync() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36674, new Class[0], Void.TYPE).isSupported) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36695, new Class[0], Void.TYPE).isSupported) {
                        NTrack.this.flushEventsSync();
                    }
                }
            };
            this.eventExecutor.execute(runnable);
        }
    }

    /**
     * Runs saveUploadQueue on the caller's thread; any exception is swallowed, so the caller
     * cannot tell whether the save worked.
     */
    public void flushEventsSync() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36656, new Class[0], Void.TYPE).isSupported) {
            try {
                this.eventController.saveUploadQueue();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Delegates to EventController.clearCache.
     */
    public void clearEvents() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36658, new Class[0], Void.TYPE).isSupported) {
            this.eventController.clearCache();
        }
    }

    /**
     * Delegates to EventController.reloadUploadQueue.
     */
    public void dropEvents() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36657, new Class[0], Void.TYPE).isSupported) {
            this.eventController.reloadUploadQueue();
        }
    }

    /**
     * Stamps time, session and sequence on the caller's thread, then adds base info, tag and
     * network type on commonExecutor. It posts the caller's own array directly, bypassing the
     * upload queue, so the caller's objects are modified in place.
     */
    public void trackEventList(final String tag, final JSONArray dataList) {
        if (!PatchProxy.proxy(new Object[]{tag, dataList}, this, changeQuickRedirect, false, 36678, new Class[]{String.class, JSONArray.class}, Void.TYPE).isSupported) {
            int i;
            // Elements must be JSONObjects for the cast; a JSONException only skips the stamping
            // of that element.
            for(i = 0; i < dataList.length(); ++i) {
                try {
                    JSONObject object = (JSONObject)dataList.get(i);
                    object.put("ct", TrackUtil.currentTime());
                    object.put("sid", this.sessionId);
                    object.put("sc", "" + this.sequenceCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Runnable runnable = new Runnable() {
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36699, new Class[0], Void.TYPE).isSupported) {
                        for(int i = 0; i < dataList.length(); ++i) {
                            try {
                                JSONObject object = (JSONObject)dataList.get(i);
                                NTrack.this.addBaseInfo(object);
                                NTrack.this.putIfNotEmpty(object, "tag", tag);
                                object.put("cn", TrackUtil.getNetworkType(NTrack.this.context));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // One encrypted post of the whole list; the response is ignored, so a
                        // failed list is not retried or queued.
                        NTrack.this.postArrayEncrypted("https://tracklog.example/wireless/Trajectory/1/SDKSaveEventListData", dataList);
                    }
                }
            };
            this.commonExecutor.execute(runnable);
        }
    }

    public void release() {
    }

    /**
     * These static bridges let the retry task classes reach NTrack's private executors and send
     * methods; each simply forwards to the named member.
     */
    public static ExecutorService accessRetryExecutor(NTrack track) {
        return track.retryExecutor;
    }

    public static ExecutorService accessStartExecutor(NTrack track) {
        return track.startExecutor;
    }

    public static String accessSendPayload(NTrack track, String url, String content, boolean doEncrypt) {
        return track.sendPayload(url, content, doEncrypt);
    }

    public static void accessScheduleRetry(NTrack track, JSONObject dataObj, int retryTimes, long delay) {
        track.scheduleRetry(dataObj, retryTimes, delay);
    }

    public static String accessPostStringEncrypted(NTrack track, String url, String content) {
        return track.postStringEncrypted(url, content);
    }

    public static void accessScheduleStartTrack(NTrack track, String url, int retryTimes, String content) {
        track.scheduleStartTrack(url, retryTimes, content);
    }

    public static void accessRemoveStartTrackItem(NTrack track, String item) {
        track.removeStartTrackItem(item);
    }

    public static void accessSendStartTrack(NTrack track) {
        track.sendStartTrack();
    }
}
