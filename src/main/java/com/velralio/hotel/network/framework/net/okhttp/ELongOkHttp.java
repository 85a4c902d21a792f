/*
 * Runs hotel network requests through one lazily created OkHttp client and keeps an estimate of
 * network speed. OkRequest objects enter through dispatch and pass through shouldDispatch. Before
 * start is called, those whose queue level is not 3 are parked in a pending list. The rest are
 * executed synchronously by executeSync, and notifyResult reports and delivers the outcome. In the
 * test environment, a count of in-flight non-priority requests holds priority requests in a
 * delayed list, which dispatchDelayed releases once that count falls to zero. Non-priority
 * response times feed a sliding average that flips the highSpeed flag, which can trigger a
 * throttled DNS and reachability probe whose result goes to registered NetStatusChangeListener
 * objects; executeAsync and getOriginWithHeaders send BaseRequest or plain URL calls on the same
 * client.
 */
package com.velralio.hotel.network.framework.net.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.OriginResponseCallBack;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.listener.NetStatusChangeListener;
import com.velralio.base.listener.NetStatusInterface;
import com.velralio.base.service.DnsService;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.Producer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.hotel.network.framework.net.dns.Tools;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.net.okhttp.listener.HotelNetReportListener;
import com.velralio.hotel.network.framework.net.okhttp.listener.NetConnectListener;
import com.velralio.hotel.network.framework.net.okhttp.listener.NetLogEntity;
import com.velralio.hotel.network.framework.net.okhttp.request.OkRequest;
import com.velralio.hotel.network.framework.net.okhttp.support.ELSSLSocketFactory;
import com.velralio.hotel.network.framework.net.okhttp.support.ELX509TrustManager;
import com.velralio.hotel.network.framework.net.util.NetUtils;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.lib.net.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.net.InetAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

import okio.GzipSource;
import okio.Okio;

/**
 * okhttp封装
 */
@NBSInstrumented
public class ELongOkHttp {
    /**
     * Every method below first passes its arguments, this field and a numeric id to
     * PatchProxy.proxy. When the result's isSupported is true, that result is returned and the
     * method's own body is skipped, so edits to a body have no effect while such a redirect is in
     * place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "ELongOkHttp";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static ELongOkHttp instance;

    public static ELongOkHttp getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5881, new Class[0], ELongOkHttp.class);
        if (proxyResult.isSupported) {
            return (ELongOkHttp) proxyResult.result;
        }
        if (instance == null) {
            // The lock is the OkHttpClient class object, not this class. The second null check
            // stops two threads that both saw null from each building an instance and client.
            synchronized (OkHttpClient.class) {
                if (instance == null)
                    instance = new ELongOkHttp();
            }
        }

        return instance;
    }

    /**
     * The one OkHttp client used by dispatch, executeAsync and getOriginWithHeaders; getClient and
     * getQuicClient hand out this same object.
     */
    private OkHttpClient client;
    private ELongOkHttp() {
        // NO_PROXY makes the client ignore any system proxy. In test mode the proxy is left null,
        // which lets OkHttp fall back to its proxy selector.
        Proxy proxy = Proxy.NO_PROXY;
        if (BaseConstants.testMode) {
            proxy = null;
        }
        // Connection failures are not retried by OkHttp, so a failure reaches executeSync at once,
        // where degradeDns can count it. Connect, read and write each time out after 30 seconds,
        // and TLS uses this package's own socket factory and trust manager.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(false).connectTimeout(defaultTimeoutSeconds, TimeUnit.SECONDS).readTimeout(defaultTimeoutSeconds, TimeUnit.SECONDS).writeTimeout(defaultTimeoutSeconds, TimeUnit.SECONDS).sslSocketFactory(ELSSLSocketFactory.getSocketFactory(), new ELX509TrustManager()).proxy(proxy);
        // A fresh NetConnectListener is created for every call, so each call gets its own
        // connection-event listener.
        builder.eventListenerFactory(new EventListener.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public EventListener create(Call call) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 5915, new Class[]{Call.class}, EventListener.class);
                if (proxyResult.isSupported) {
                    return (EventListener) proxyResult.result;
                }
                return new NetConnectListener();
            }
        });
        // Hostname checks are delegated unchanged to OkHttp's standard OkHostnameVerifier.
        builder.hostnameVerifier(new HostnameVerifier() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean verify(String hostname, SSLSession session) {
                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        });
        // builder is always an OkHttpClient.Builder here, so the client always comes from
        // NBSOkHttp3Instrumentation.builderInit and the plain build() branch is not taken.
        client = builder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) builder) : builder.build();
    }

    /**
     * Lazily creates one Timer shared by all requests. A Timer runs its tasks on a single thread,
     * so every custom-timeout task fires in turn on that thread.
     */
    private Timer obtainTimer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5892, new Class[0], Timer.class);
        if (proxyResult.isSupported) {
            return (Timer) proxyResult.result;
        }
        if (timer == null) {
            synchronized (ELongOkHttp.class) {
                if (timer == null)
                    timer = new Timer();
            }
        }
        return timer;
    }

    /**
     * Static, so one Timer serves the whole process; it is created only through obtainTimer.
     */
    private static Timer timer;

    /**
     * Buffered report entries, filled by addReportData and emptied in batches by drainReportData;
     * every access goes through reportLock.
     */
    private static List<Object> reportData = new ArrayList<>();
    private final Object reportLock = new Object();
    /**
     * Mirrors reportData.size(), so drainReportData can skip taking the lock while 30 or fewer
     * entries are buffered.
     */
    private static volatile int reportCount = 0;

    /**
     * Exposes the live map rather than a copy, so entries put in by other code become visible to
     * getLogEntity and reportResult.
     */
    public ConcurrentHashMap<Call, NetLogEntity> getCallLogs() {
        return callLogs;
    }

    /**
     * Per-call NetLogEntity records keyed by OkHttp Call. reportResult removes each entry as it
     * reports it, so a call's log is reported at most once, even when both the custom timeout and
     * the normal result path report the same call.
     */
    private ConcurrentHashMap<Call, NetLogEntity> callLogs = new ConcurrentHashMap<>();

    /**
     * Returns null when the call has no entry, for example after reportResult has already removed
     * it.
     */
    public NetLogEntity getLogEntity(Call call) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 5879, new Class[]{Call.class}, NetLogEntity.class);
        if (proxyResult.isSupported) {
            return (NetLogEntity) proxyResult.result;
        }
        if (getInstance().getCallLogs() != null && getInstance().getCallLogs().containsKey(call))
            return getInstance().getCallLogs().get(call);
        return null;
    }

    /**
     * Synchronized on the instance like reportResult, so the containsKey check and the remove
     * happen as one step and only one caller receives a given entry.
     */
    public synchronized NetLogEntity removeLogEntity(Call call) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 5880, new Class[]{Call.class}, NetLogEntity.class);
        if (proxyResult.isSupported) {
            return (NetLogEntity) proxyResult.result;
        }
        if (getInstance().getCallLogs() != null && getInstance().getCallLogs().containsKey(call))
            return getInstance().getCallLogs().remove(call);
        return null;
    }

    /**
     * Finishes the call's log entry and passes it on. The status is 200 only when the error code
     * is exactly 200, otherwise 0; an end time is filled in only if none was set. Error code and
     * message are copied, the log JSON is stored on the request and handed to the report listener.
     * Nothing happens when the entry is already gone.
     */
    public synchronized void reportResult(OkRequest request, NetFrameworkError response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5913, new Class[]{OkRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the entry, rather than reading it, means a second report for the same call,
        // such as a custom timeout followed by the real result, finds nothing and does nothing.
        NetLogEntity entity = getInstance().removeLogEntity(request.getCall());
        if (entity != null) {
            if (response.getErrorCode() == 200)
                entity.setStatus(200);
            else
                entity.setStatus(0);
            if (entity.getEndCallTime() <= 0)
                entity.setEndCallTime(System.currentTimeMillis());
            entity.setErrorcode(response.getErrorCode() + "");
            entity.setErrorlog(response.getMessage());
            JSONObject log = entity.getLog();
            request.setNetLog(JSON.toJSONString(log));
            // Expects setReportListener to have been called before any request that has a log
            // entry finishes.
            getInstance().getReportListener().report(log);
        }
    }

    //报告缓存
    public JSONArray drainReportData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5883, new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        try {
            // Checked once without the lock and again inside it, so two callers can't both drain
            // the same batch. For example, after the 31st addReportData the next drain returns all
            // 31 entries and resets the count; any smaller buffer yields null.
            if (reportCount > 30)
                synchronized (reportLock) {
                    if (reportCount > 30) {
                        // The array is built before clear(), so the drained entries are captured
                        // first.
                        JSONArray jsonArray = (JSONArray) JSON.toJSON(reportData);
                        reportData.clear();
                        reportCount = 0;
                        return jsonArray;
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends one entry under reportLock and refreshes reportCount, so the unlocked check in
     * drainReportData sees the new size.
     */
    public void addReportData(Object netLogEntity) {
        if (PatchProxy.proxy(new Object[]{netLogEntity}, this, changeQuickRedirect, false, 5882, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (reportLock) {
            reportData.add(netLogEntity);
            reportCount = reportData.size();
        }
    }

    /**
     * Receives each finished call's log JSON from reportResult; it starts out null.
     */
    private HotelNetReportListener reportListener;

    public HotelNetReportListener getReportListener() {
        return reportListener;
    }

    public void setReportListener(HotelNetReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * 启动okhttp发起请求
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // started is set before the flush is scheduled, so shouldDispatch stops parking requests.
        // Otherwise a request being flushed could be added back to pendingQueue while the flush
        // loop is iterating that same list.
        started = true;
        // The flush is handed to ThreadUtil.execute instead of running on the caller's thread.
        ThreadUtil.execute(new Action() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void execute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5916, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                flushPendingQueue();
            }
        });
    }

    /**
     * Static flag; until start() sets it, requests whose queue level is not 3 are parked in
     * pendingQueue.
     */
    private static volatile boolean started;
    /**
     * Requests held back before start(); a plain ArrayList guarded by pendingLock and emptied by
     * flushPendingQueue.
     */
    private List<OkRequest> pendingQueue = new ArrayList<>();
    private final Object pendingLock = new Object();

    /**
     * Re-dispatches every parked request in the order it was parked. pendingLock is held for the
     * whole loop, so nothing can be added between the sends and the clear. Off the main thread,
     * dispatch sends each request inline, so they go out one after another.
     */
    private void flushPendingQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (pendingLock) {
            for (OkRequest iRequest : pendingQueue) {
                if (iRequest != null)
                    dispatch(iRequest);
            }
            pendingQueue.clear();
        }
    }

    private void addToPendingQueue(OkRequest iRequest) {
        if (PatchProxy.proxy(new Object[]{iRequest}, this, changeQuickRedirect, false, 5886, new Class[]{OkRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (pendingLock) {
            this.pendingQueue.add(iRequest);
        }
    }

    /**
     * 启动okhttp发起请求
     *
     * @param iRequest 需要发起的请求
     */
    public void dispatch(final OkRequest iRequest) {
        if (PatchProxy.proxy(new Object[]{iRequest}, this, changeQuickRedirect, false, 5887, new Class[]{OkRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // On the main thread the blocking work is moved to ThreadUtil.execute. On any other thread
        // shouldDispatch and sendRequest run inline, so the caller's thread is blocked until the
        // response has been handled.
        if (ThreadUtil.isMainThread()) {
            ThreadUtil.execute(new Action() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void execute() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5917, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (shouldDispatch(iRequest)) {
                        sendRequest(iRequest);
                    }
                }
            });
        } else if (shouldDispatch(iRequest)) {
            sendRequest(iRequest);
        }
    }

    /**
     * Decides whether a request may be sent now and, if so, prepares it. It returns false for a
     * null request or a missing option, parks the request before start(), and in the test
     * environment holds a priority request back. On true it stamps the start time and posts
     * onReady, then onDoing, through ThreadUtil.postResult.
     */
    private boolean shouldDispatch(final OkRequest iRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iRequest}, this, changeQuickRedirect, false, 5888, new Class[]{OkRequest.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (iRequest == null || iRequest.getReqOption() == null) {
            return false;
        }
        //请求发起控制
        if (!started && iRequest.getReqOption().getQueneLev() != 3) {
            //将普通接口 先放到待启动中队列
            addToPendingQueue(iRequest);
            return false;
        }
        // Concurrency is counted only in the test environment. Each non-priority request adds one
        // to concurrentCount, and a priority request arriving while the count is above zero goes
        // to delayedQueue for dispatchDelayed. Example: with two ordinary calls in flight the
        // count is 2, so a priority call waits until both have finished.
        if (NetUtils.isTestEnvironment()) {
            //判断是否测试环境 只有测试环境才控制并发
            if (!NetConfig.isPriorityRequest(iRequest)) {
                //并发计算<b>不包括</b>队列优先级的请求
                incrementConcurrentCount();
            } else {
                if (getConcurrentCount() > 0) {
                    //进入缓冲
                    addToDelayedQueue(iRequest);
                    return false;
                }
            }
        }
        //记录发起请求时间
        iRequest.setStartTime(System.currentTimeMillis());
        // The start time stamped just above is overwritten in executeSync right before the call
        // runs, so measured durations count from there.
        ThreadUtil.postResult(new Consumer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5918, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                iRequest.getIResponseCallback().onReady(iRequest);
                iRequest.getIResponseCallback().onDoing(iRequest);
            }
        });
        return true;
    }

    /**
     * prepareRequest runs first, then executeSync blocks for the response and handleResult
     * delivers it, all on the current thread.
     */
    private void sendRequest(OkRequest iRequest) {
        if (PatchProxy.proxy(new Object[]{iRequest}, this, changeQuickRedirect, false, 5889, new Class[]{OkRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        iRequest.prepareRequest();
        handleResult(iRequest, executeSync(iRequest));
    }

    private void handleResult(final OkRequest iRequest, HashMap<String, Object> result) {
        if (PatchProxy.proxy(new Object[]{iRequest, result}, this, changeQuickRedirect, false, 5890, new Class[]{OkRequest.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyResult(iRequest, result);
    }

    /**
     * Turns the result map into a callback. A NetFrameworkError body is reported and passed to
     * handleFailure. A byte[] body is reported with code 200, and the whole map, body and headers,
     * goes to handleSuccess; anything else fails with code -1. A cancelled request gets no
     * callback but still releases its slot and checks the delayed queue.
     */
    private void notifyResult(OkRequest iRequest, HashMap<String, Object> result) {
        if (PatchProxy.proxy(new Object[]{iRequest, result}, this, changeQuickRedirect, false, 5891, new Class[]{OkRequest.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!iRequest.isCancelled()) {
            getInstance().getLogEntity(iRequest.getCall());
            Object baseResponse = result.get("body");
            if (baseResponse instanceof NetFrameworkError) {//处理异常
                NetFrameworkError frameworkError = (NetFrameworkError) baseResponse;
                reportResult(iRequest, frameworkError);
                iRequest.handleFailure(frameworkError);
            } else if (baseResponse instanceof byte[]) {
                reportResult(iRequest, new NetFrameworkError("success", 200));
                iRequest.handleSuccess(result);
            } else {
                reportResult(iRequest, new NetFrameworkError("未知错误", -1));
                iRequest.handleFailure(new NetFrameworkError("未知错误", -1));
            }
        }
        // Mirrors shouldDispatch: only non-priority requests were counted, so only they give a
        // slot back. Outside the test environment decrementConcurrentCount changes nothing.
        if (NetConfig.isPriorityRequest(iRequest) == false) {
            decrementConcurrentCount();
        }
        // Runs after every finished request, so priority requests held in delayedQueue go out once
        // the in-flight count has dropped to zero.
        dispatchDelayed();
    }


    /**
     * Executes the request's Call synchronously and returns a map. Its body entry holds the
     * response bytes on success, a NetFrameworkError on failure, or the string back if the request
     * was cancelled; headers are added only on success. Codes: the HTTP status for an unsuccessful
     * response, 300 for a missing body, 102 for exception messages containing timeout, -1
     * otherwise.
     */
    private HashMap<String, Object> executeSync(final OkRequest youHuiRequest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{youHuiRequest}, this, changeQuickRedirect, false, 5893, new Class[]{OkRequest.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }

        Response response = null;
        NetFrameworkError error = null;
        Object body = null;
        HashMap<String, Object> baseResult = new HashMap<>();
        try {
            youHuiRequest.setStartTime(System.currentTimeMillis());
            // A positive custom timeout is passed to Timer.schedule, which reads it as
            // milliseconds. When it fires, the task reports code 102 and cancels the request.
            // Because reporting removes the log entry, the later normal result finds nothing left
            // to report.
            if (youHuiRequest.getReqOption().getCustomTimeOut() > 0) {
                obtainTimer().schedule(new TimerTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5919, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        reportResult(youHuiRequest, new NetFrameworkError("timeout ", 102));
                        youHuiRequest.cancel();
                    }
                }, youHuiRequest.getReqOption().getCustomTimeOut());
            }
            // Copies the current network estimate onto the request: the threshold in ms, slow when
            // highSpeed is false, the sample size, the check interval in seconds and the latest
            // average response time.
            youHuiRequest.setSlowNetThreshold(timeoutThreshold);
            youHuiRequest.setSlowNetwork(!highSpeed);
            youHuiRequest.setSlowNetworkMonitorCount(sampleSize);
            youHuiRequest.setSlowNetworkUpdateTime(checkIntervalSeconds);
            youHuiRequest.setAverageDelayTime(averageResponseTime);
            // Blocks until the response headers arrive or the call fails; any exception, including
            // one caused by cancellation, goes to the catch below.
            response = youHuiRequest.getCall().execute();
            // Recorded before cancellation is checked, so a response that arrives after cancel
            // still counts toward the speed average.
            recordResponseTime(youHuiRequest);
            if (!youHuiRequest.isCancelled()) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Whether to gunzip comes from the request option, not from the
                            // response headers; a body that isn't gzip fails here and lands in the
                            // catch.
                            if ("gzip".equals(youHuiRequest.getReqOption().getCompress())) {
                                body = Okio.buffer(new GzipSource(response.body().source())).readByteArray();
                            } else {
                                body = response.body().bytes();
                            }
                            baseResult.put("headers", response.headers());

                            String url = youHuiRequest.getCall().request().url().toString();
                            String host = Tools.getHost(url);
                            String domain = youHuiRequest.getCall().request().header("Host");

                            // A success through a literal IP address resets that address's failure
                            // count, so recordIpFailure counts from zero again.
                            if (Tools.isIpAddress(host)) {
                                synchronized (ipErrorCounts) {
                                    ipErrorCounts.put(host, 0);
                                }
                            }
                            Log.d(logTag, "onSuccess--->url = " + url + "\tdomain = " + domain + "\thostName = " + host);
                        } else {
                            body = new NetFrameworkError("server response data is null", 300);
                        }
                    } else {
                        //失败
                        degradeDns(youHuiRequest);
                        // A non-2xx response counts as a DNS failure before the error is built
                        // from the HTTP message and status.
                        body = new NetFrameworkError(response.message(), response.code());
                    }
                } else {
                    degradeDns(youHuiRequest);
                    body = new NetFrameworkError("okhttp response is null", -1);
                }
            } else {
                // Cancelled requests get this marker string; notifyResult skips cancelled
                // requests, so no callback receives it.
                body = "back";
            }
        } catch (Exception ex) {
            String message;
            // Matched case-insensitively on the text timeout: connect timeout maps to 102, while a
            // message such as Read timed out contains no timeout and maps to -1.
            if (ex.getMessage() != null && ex.getMessage().toLowerCase().contains("timeout")) {
                message = ex.getMessage();
                error = new NetFrameworkError(message, 102);
            } else {
                message = ex.getMessage();
                try {
                    // When the exception text contains the marker id1id2:actual and a response
                    // exists, the message becomes a gzip failure note followed by the raw body as
                    // text. If reading that body throws, the second exception's message is
                    // appended to the original message instead.
                    if (ex.getMessage() != null && ex.getMessage().toLowerCase().contains("id1id2:actual") && response != null) {
                        message = "gzip 解压失败 " + new String(response.body().bytes());
                    }
                } catch (Exception igx) {
                    ex.printStackTrace();
                    message += " " + igx.getMessage();
                }
                error = new NetFrameworkError(message, -1);
            }
            ex.printStackTrace();
            RemoteService.logError(logTag, ex);
            body = error;
            // Every exception, timeouts included, counts as one failure against the address when
            // the DNS policy was used.
            degradeDns(youHuiRequest);
        } finally {
            try {
                // Closing in finally releases the connection on every path, including the
                // exception paths.
                if (response != null)
                    response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // body is always set by this point, since every branch of the try and the catch assigns
        // it.
        baseResult.put("body", body);
        return baseResult;
    }

    //dns降级逻辑
    private void degradeDns(OkRequest youHuiRequest) {
        // Counts one failure for the URL's host, and only when the request used the DNS policy.
        // recordIpFailure ignores hosts that aren't IP addresses, so domain-name URLs change
        // nothing.
        if (PatchProxy.proxy(new Object[]{youHuiRequest}, this, changeQuickRedirect, false, 5894, new Class[]{OkRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (youHuiRequest.isDnsPolicyUsed()) {
            String url = youHuiRequest.getCall().request().url().toString();
            String hostName = Tools.getHost(url);
            Log.d(logTag, "dnsDegrade--->url = " + url + " ,ip = " + hostName);
            recordIpFailure(hostName);
        }
    }


    /**
     * Ceiling checked against ThreadUtil.getActiveCount2 before releasing delayed requests. Above
     * it, dispatchDelayed returns and the requests stay queued until a later finished request
     * tries again.
     */
    private final int maxThreadCount = 100;

    /**
     * Failure counts per IP across all requests, guarded by synchronizing on the map itself, and
     * reset to zero by a success through that IP.
     */
    public static HashMap<String, Integer> ipErrorCounts = new HashMap();//记录IP失败次数,3次不成功就踢出dns缓存。

    /**
     * Counting continues past the limit. For an IP already at 2, the next failure makes 3 and
     * removes the IP from the DNS memory cache; a fourth failure removes it again. Strings that
     * aren't IP addresses are ignored.
     */
    public static void recordIpFailure(String ip) {
        if (PatchProxy.proxy(new Object[]{ip}, null, changeQuickRedirect, true, 5895, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Tools.isIpAddress(ip)) {
            synchronized (ipErrorCounts) {
                Integer count = ipErrorCounts.get(ip);
                int errorCount = count != null ? count : 0;
                errorCount += 1;
                if (errorCount >= 3) {
                    DnsService.getDnsService().removeIpFromMemoryCache(ip);//踢内存dns ip
                }
                ipErrorCounts.put(ip, errorCount);
            }
        }
    }

    /**
     * Largest number of delayed requests released in one batch on a fast network.
     */
    private final int defaultBatchSize = 5;

    /**
     * Only in the test environment, and only with no counted request in flight, releases held
     * priority requests: one on a slow network, or min(waiting, 5) on a fast one followed by a
     * pause of timeoutThreshold ms. For example, with 8 waiting on a fast network, 5 are released
     * and 3 wait. Off the main thread each released request is sent inline and calls this again
     * when done.
     */
    private void dispatchDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NetUtils.isTestEnvironment()) {
            //判断是否测试环境 只有测试环境才控制并发
            if (getConcurrentCount() > 0) {
                return;
            }
            if (getDelayedCount() > 0) {

                //限制线程创建数目
                if (ThreadUtil.getActiveCount2() > maxThreadCount) {
                    LogUtil.info("thread 低优先级请求线程达到上限 " + maxThreadCount);
                    return;
                }

                if (highSpeed) {//如果网络比较快
                    int num = getDelayedCount() < defaultBatchSize ? getDelayedCount() : defaultBatchSize;
                    synchronized (ELongOkHttp.class) {
                        for (int i = 0; i < num; i++) {
                            dispatchNext();
                        }
                        try {
                            // The lock is held through the sleep, so a second thread reaching a
                            // fast-network batch waits until this batch and its pause are
                            // finished.
                            Thread.sleep(timeoutThreshold);//每批发出后等待timeoutThreshold毫秒
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // On a slow network only one request is released per finished request,
                    // spreading held requests out one at a time.
                    dispatchNext();
                }

            }
        }
    }

    /**
     * Takes the oldest held request under queueLock, then dispatches outside the lock. With an
     * empty queue it passes null, which shouldDispatch rejects, so nothing is sent.
     */
    private void dispatchNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OkRequest nextIRequest = null;
        synchronized (queueLock) {
            if (delayedQueue.size() > 0) {
                nextIRequest = delayedQueue.get(0);
                delayedQueue.remove(nextIRequest);
            }
        }
        dispatch(nextIRequest);
    }

    /**
     * Non-priority requests in flight, counted only in the test environment; it is changed only
     * under countLock, and it stays 0 elsewhere because both updates check the environment.
     */
    private volatile int concurrentCount = 0;
    private final Object countLock = new Object();

    private void incrementConcurrentCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NetUtils.isTestEnvironment()) {
            // 判断是否测试环境 只有测试环境才控制并发
            synchronized (countLock) {
                concurrentCount++;
            }
        }
    }

    private void decrementConcurrentCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NetUtils.isTestEnvironment()) {
            // 判断是否测试环境 只有测试环境才控制并发
            synchronized (countLock) {
                concurrentCount--;
            }
        }
    }

    // 延后的请求队列
    private List<OkRequest> delayedQueue = new ArrayList<OkRequest>();
    /**
     * Guards delayedQueue, a plain ArrayList, for adds, counts and removals.
     */
    private final Object queueLock = new Object();

    /**
     * Appends at the tail, so dispatchNext releases held requests first in, first out.
     */
    private void addToDelayedQueue(OkRequest iRequest) {
        if (PatchProxy.proxy(new Object[]{iRequest}, this, changeQuickRedirect, false, 5901, new Class[]{OkRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (queueLock) {
            delayedQueue.add(iRequest);
        }
    }

    private int getConcurrentCount() {
        synchronized (countLock) {
            return concurrentCount;
        }
    }

    private int getDelayedCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5900, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        synchronized (queueLock) {
            return delayedQueue.size();
        }
    }

    /**
     * 设置网络状态检查间隔
     *
     * @param seconds 间隔时间
     */
    public void setCheckIntervalSeconds(int seconds) {
        // Non-positive values are ignored, keeping the previous interval, 10 seconds by default.
        if (seconds > 0) {
            checkIntervalSeconds = seconds;
        }
    }


    /**
     * In milliseconds. It is the slow-network line for the average response time, the fast limit
     * for DNS lookups in checkDnsSpeed, and the pause between delayed batches.
     */
    private long timeoutThreshold = 2000;

    public boolean isHighSpeed() {
        return highSpeed;
    }

    /**
     * Read by request threads and written from recordResponseTime, hence volatile. It starts true,
     * so dispatchDelayed uses batches until the first average has been computed.
     */
    private volatile boolean highSpeed = true;//默认为true
    private volatile NetStatusInterface.NetStatus netStatus = NetStatusInterface.NetStatus.GOOD;//默认为good
    /**
     * Value of highSpeed at the last network check; setHighSpeed compares against it to decide
     * whether to probe again.
     */
    private boolean lastHighSpeed = true;
    public NetStatusInterface.NetStatus getNetStatus() {
        return this.netStatus;
    }

    /**
     * Probes only when the new value differs from lastHighSpeed, and refreshNetStatus also applies
     * its own interval, so a flip soon after a check updates the flag without notifying listeners.
     * The probe runs on the thread that recorded the response time, while this instance's lock is
     * held.
     */
    private synchronized void setHighSpeed(boolean highSpeed) {
        if (PatchProxy.proxy(new Object[]{new Byte(highSpeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5903, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.highSpeed = highSpeed;
        if (lastHighSpeed != highSpeed) {//高低速网络切换 重新刷新网络状态
            refreshNetStatus();
        }
    }

    /**
     * dns解析 检测网络
     * <p>
     * return 1:优良网络 2:差的网络 3:没网
     */
    public int checkDnsSpeed(String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 5904, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The elapsed time covers both lookups when the first one fails. With the default 2000 ms
        // threshold: an answer in 300 ms gives 1; a failure after 1500 ms followed by an answer at
        // 2600 ms total gives 2; two UnknownHostException failures leave ip empty and give 3.
        long startTime = System.currentTimeMillis();
        String ip = "";
        for (int i = 0; i < 2; i++) {//网络差，采样两次，两次都为空,则判定为断网
            try {
                ip = InetAddress.getByName(host).getHostAddress();
                if (!TextUtils.isEmpty(ip)) {
                    break;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(ip)) {
            return 3;
        } else {
            if (endTime - startTime <= timeoutThreshold) {//响应时间小于阈值
                return 1;
            } else {
                return 2;
            }
        }
    }

    /*** 判断通道可用性 **/
    public static boolean isIpReachable(String ip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ip}, null, changeQuickRedirect, true, 5905, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Tries up to twice with a 2000 ms reachability timeout each, stopping at the first
        // success, so a dead host can block for about 4 seconds plus lookup time. Any exception
        // counts as an unreachable attempt.
        boolean result = false;
        for (int i = 0; i < 2; i++) {
            try {
                InetAddress inetAddress = InetAddress.getByName(ip);
                result = inetAddress.isReachable(2000);
                if (result) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    //检测网络环境
    private long lastCheckTime = 0;//上次检查的时间
    /**
     * Minimum seconds between network checks; refreshNetStatus multiplies it by 1000, so the
     * default of 10 means 10000 ms.
     */
    private int checkIntervalSeconds = 10;

    //距上次检查超过checkIntervalSeconds秒才刷新网络状态
    public void refreshNetStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long now = System.currentTimeMillis();
        // Runs only when more than checkIntervalSeconds have passed since the last check;
        // otherwise it returns without changing netStatus or notifying anyone.
        if (now - lastCheckTime > checkIntervalSeconds * 1000) {
            // lastHighSpeed and lastCheckTime are updated before the slow probes, so a caller
            // arriving while they run is turned away by the interval check.
            lastHighSpeed = highSpeed;
            lastCheckTime = now;
            String host = NetConfig.defaultHost;
            int code = checkDnsSpeed(host);
            // Reachability is tested first and overrides the DNS code, so an unreachable host
            // gives BAD whatever DNS returned. Otherwise DNS codes 3, 1 and 2 map to OFFLINE, GOOD
            // and BAD.
            if (!isIpReachable(host)) {//先判断通道通不通
                netStatus = NetStatusInterface.NetStatus.BAD;
            } else if (code == 3) {//无网
                netStatus = NetStatusInterface.NetStatus.OFFLINE;
            } else if (code == 1) {//网络良好
                netStatus = NetStatusInterface.NetStatus.GOOD;
            } else if (code == 2) {//网络差
                netStatus = NetStatusInterface.NetStatus.BAD;
            }
            // Each listener gets onChange with the current speed flag, then onStatus. An exception
            // from one listener is logged and the rest are still called; the copy-on-write list
            // lets listeners be added or removed during this loop.
            if (netStatusListeners != null && netStatusListeners.size() > 0) {
                for (NetStatusChangeListener listener : netStatusListeners) {
                    if (listener != null) {
                        try {
                            listener.onChange(highSpeed);
                            listener.onStatus(netStatus);
                        } catch (Exception e) {
                            RemoteService.logError(logTag, e);
                        }
                    }
                }
            }
        }
    }


    //采样数目
    private int sampleSize = 5;

    //计算平均网络时间
    private List<Long> responseTimes;
    /**
     * Latest mean of the sliding window in ms; it stays 0 until the window first overflows.
     */
    private volatile long averageResponseTime;

    /**
     * Keeps a sliding window of non-priority call times. An average is computed only when a sample
     * pushes the list past sampleSize, from the sixth sample on with the default of 5. Example:
     * after the oldest sample is dropped, 1000, 1500, 2500, 3000, 2000 averages 2000, not above
     * 2000, so highSpeed becomes true. A further 2600 drops the 1000 and gives 11600 / 5 = 2320,
     * so highSpeed becomes false.
     */
    private synchronized void recordResponseTime(OkRequest youHuiRequest) {
        if (PatchProxy.proxy(new Object[]{youHuiRequest}, this, changeQuickRedirect, false, 5902, new Class[]{OkRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!NetConfig.isPriorityRequest(youHuiRequest)) {//过滤优先级请求
                // Measured from the start time executeSync set just before executing, and stored
                // on the request as its first-packet time.
                long callTime = System.currentTimeMillis() - youHuiRequest.getStartTime();//返回请求耗时
                youHuiRequest.setFirstPacketTime(callTime);
                if (responseTimes == null) {
                    responseTimes = new ArrayList<>();
                }
                responseTimes.add(callTime);
                if (responseTimes.size() > sampleSize) {
                    responseTimes.remove(0);
                    int allTimes = 0;
                    for (Long time : responseTimes) {
                        allTimes += time;
                    }
                    averageResponseTime = allTimes / responseTimes.size();
                    if (averageResponseTime <= timeoutThreshold)
                        setHighSpeed(true);
                    else
                        setHighSpeed(false);
                }
            }
        } catch (Exception ex) {
            RemoteService.logError(logTag, ex);
        }
    }

    //net change listener
    private List<NetStatusChangeListener> netStatusListeners;

    /**
     * Creates the copy-on-write list on first use; synchronized so two first registrations don't
     * each create a list. A listener added twice is notified twice.
     */
    public synchronized void addNetStatusListener(NetStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5911, new Class[]{NetStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (netStatusListeners == null)
            netStatusListeners = new CopyOnWriteArrayList<>();
        netStatusListeners.add(listener);
    }

    public void removeNetStatusListener(NetStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5912, new Class[]{NetStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes one occurrence; before the first listener is added there is no list and nothing
        // happens.
        if (netStatusListeners != null)
            netStatusListeners.remove(listener);
    }

    /**
     * 设置阈值
     *
     * @param timeoutThreshold 超时速度
     */
    public void setTimeoutThreshold(long timeoutThreshold) {
        // Zero and negative values are ignored; the default is 2000 ms.
        if (timeoutThreshold > 0) {
            this.timeoutThreshold = timeoutThreshold;
        }
    }

    /**
     * Non-positive sizes are ignored; the default window holds 5 samples.
     */
    public void setSampleSize(int size) {
        if (size > 0) {
            sampleSize = size;
        }
    }

    /**
     * Seconds; used for the connect, read and write timeouts when the client is built.
     */
    private final int defaultTimeoutSeconds = 30;

    /**
     * Fetches a URL with a GET on the shared client through ThreadUtil.executeWithCallback and
     * hands the raw bytes to callBack. Any failure, whether a non-2xx status, a missing body or an
     * exception, yields the bytes of the text error instead.
     */
    public void getOriginWithHeaders(final String url, final Map<String, String> headers, final OriginResponseCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{url, headers, callBack}, this, changeQuickRedirect, false, 5907, new Class[]{String.class, Map.class, OriginResponseCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadUtil.executeWithCallback(new Producer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Object run() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5920, new Class[0], Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                try {
                    // The device user agent is always added first; header entries with an empty or
                    // null key or value are skipped.
                    Request.Builder builder = new Request.Builder().addHeader("User-Agent", DeviceInfoUtil.getUserAgent()).url(url);
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                                builder.addHeader(entry.getKey(), entry.getValue());
                            }
                        }
                    }

                    Request request = builder.build();
                    Call call = client.newCall(request);
                    Response response = call.execute();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        // bytes() reads the whole body and closes it, so this path needs no
                        // explicit close.
                        return response.body().bytes();
                    }
                    if (response != null) {
                        response.close();
                    }
                } catch (Exception e) {
                    RemoteService.logError(logTag, e);
                }
                return "error".getBytes();
            }
        }, new Consumer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5921, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null callBack is allowed; the fetched bytes are then dropped.
                if (callBack != null) {
                    callBack.onFinished((byte[]) obj);
                }
            }
        });
    }

    /**
     * Same fetch as getOriginWithHeaders with no extra headers, only the user agent.
     */
    public void getOrigin(final String url, final OriginResponseCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{url, callBack}, this, changeQuickRedirect, false, 5908, new Class[]{String.class, OriginResponseCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        getOriginWithHeaders(url, null, callBack);
    }


    /**
     * Builds an OkHttp request from a BaseRequest on a ThreadUtil worker, executes it and parses
     * the JSON reply into the bean class, BaseResponse when none is set. A null request is ignored
     * without any callback. Queue levels 0 and 1 get their callback on the worker thread; other
     * levels get it through ThreadUtil.postResult.
     */
    public <T extends BaseResponse> void executeAsync(final BaseRequest request, final ResponseCallBack<T> callback) {
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 5909, new Class[]{BaseRequest.class, ResponseCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            ThreadUtil.execute(new Action() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void execute() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5922, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        Request.Builder builder = new Request.Builder();

                        if (request.getHeaders() != null) {
                            //添加头部信息
                            for (Map.Entry<String, String> entry : ((Map<String, String>) request.getHeaders()).entrySet()) {
                                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                                    builder.addHeader(entry.getKey(), entry.getValue());
                                }
                            }
                        }

                        // JAVA_POST_BODY requests are sent as POST; every other type becomes a GET
                        // with the parameters in the query string.
                        if (ReqType.JAVA_POST_BODY == request.getHusky().getType()) {
                            String contentType = "application/json";
                            // A non-empty Content-Type header overrides the default
                            // application/json for the body.
                            if (request.getHeaders() != null && request.getHeaders().get("Content-Type") != null
                                    && !TextUtils.isEmpty(request.getHeaders().get("Content-Type").toString())) {
                                contentType = request.getHeaders().get("Content-Type").toString();
                            }
                            byte[] bytes = request.getPostData();

                            RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), bytes);

                            // For form content types the raw post data is replaced by a FormBody
                            // built from the pure JSON parameters, skipping null keys or values;
                            // with no parameters the form is empty.
                            if (contentType.contains("x-www-form-urlencoded")) {
                                FormBody.Builder formBuilder = new FormBody.Builder();
                                if (request.getPureJsonParam() != null && request.getPureJsonParam().size() > 0) {
                                    for (Map.Entry<String, Object> entry : request.getPureJsonParam().entrySet()) {
                                        if (entry.getKey() != null && entry.getValue() != null) {
                                            formBuilder.add(entry.getKey().toString(), entry.getValue().toString());
                                        }
                                    }
                                }
                                requestBody = formBuilder.build();
                            }

                            builder.url(request.getUrl());
                            builder.method("POST", requestBody);
                        } else {
                            // Values are URL-encoded as UTF-8, while keys are appended as they
                            // stand.
                            String url = request.getUrl() + "?";
                            if (request.getPureJsonParam() != null && request.getPureJsonParam().size() > 0) {
                                for (Map.Entry<String, Object> map : request.getPureJsonParam().entrySet()) {
                                    if (map.getKey() != null && map.getValue() != null) {
                                        url += (map.getKey().toString() + "=" + URLEncoder.encode(map.getValue().toString(), "UTF-8") + "&");
                                    }
                                }
                            }
                            // Cuts the last character: the trailing & or, with no parameters, the
                            // lone ?. Example: u with a=1 and b=x y builds u?a=1&b=x+y&, which
                            // becomes u?a=1&b=x+y.
                            url = url.substring(0, url.length() - 1);
                            builder.url(url);
                        }
                        Request request1 = builder.build();
                        Call call = client.newCall(request1);
                        Response response = call.execute();

                        if (response.isSuccessful()) {

                            byte[] rawData;
                            // The gzip choice comes from the request's compress setting. The gzip
                            // path closes the response itself in finally, while bytes() on the
                            // other path closes the body when done.
                            if ("gzip".equals(request.getCompress())) {
                                //解压
                                try {
                                    rawData = Okio.buffer(new GzipSource(response.body().source())).readByteArray();
                                } finally {
                                    response.close();
                                }
                            } else {
                                rawData = response.body().bytes();
                            }
                            Class beanClass = request.getBeanClass();
                            if (beanClass == null) beanClass = BaseResponse.class;
                            // preprocessData sees the decompressed bytes before they are decoded
                            // with the platform default charset and parsed.
                            final String data = new String(callback.preprocessData(rawData));

                            // setContent keeps the raw JSON text on the parsed object. If parsing
                            // yields null, this throws and the callback receives onFailure with
                            // that exception's message.
                            final T result = (T) JsonService.fromJson(data, beanClass);
                            result.setContent(data);
                            if (request.getHusky().getQueneLev() == 1 || request.getHusky().getQueneLev() == 0) {
                                callback.onSuccess(result);
                            } else {
                                ThreadUtil.postResult(new Consumer() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onResult(Object obj) {
                                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5923, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        callback.onSuccess(result);
                                    }
                                });
                            }

                        } else {

                            // The body is closed before the failure is reported with the HTTP
                            // status message.
                            response.close();
                            deliverCallback(request, callback, response.message());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        deliverCallback(request, callback, e.getMessage());
                    }

                }

            });
        }
    }

    public OkHttpClient getClient() {
        return this.client;
    }

    /**
     * Returns the shared client whatever the quic flag is.
     */
    public OkHttpClient getQuicClient(boolean quic) {
        return client;
    }

    /**
     * Sends onFailure under the same threading rule as success: directly on the current thread for
     * queue levels 0 and 1, and through ThreadUtil.postResult for all others.
     */
    private void deliverCallback(final BaseRequest request, final ResponseCallBack callback, final String message) {
        if (PatchProxy.proxy(new Object[]{request, callback, message}, this, changeQuickRedirect, false, 5910, new Class[]{BaseRequest.class, ResponseCallBack.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request.getHusky().getQueneLev() == 1 || request.getHusky().getQueneLev() == 0) {
            callback.onFailure(message);
        } else {
            ThreadUtil.postResult(new Consumer() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onResult(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5914, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onFailure(message);
                }
            });
        }
    }

}
