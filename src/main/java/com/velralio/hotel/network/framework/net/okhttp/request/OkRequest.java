/*
 * Builds and runs one hotel-API HTTP call on OkHttp and turns its outcome into callbacks and
 * network-quality logs. execute or retry marks the request running and hands it to the ELongOkHttp
 * singleton, whose dispatcher uses prepareRequest to build the Call. buildRequest first settles
 * the final URL through host routing and DNS, then encrypts and gzips JSON-body POSTs, optionally
 * asks a router service for a signature header, and adds headers. handleSuccess, handleError,
 * cancel and checkCustomTimeout share the running and cancelled flags, which decide whether the
 * business callback fires, whether a timed-out request retries, and what gets reported.
 */
package com.velralio.hotel.network.framework.net.okhttp.request;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.abtest.ABTTools;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.DnsService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.hotel.network.framework.encrypt.HotelNetEncryptUtils;
import com.velralio.hotel.network.framework.encrypt.HotelNetWorkABUtils;
import com.velralio.hotel.network.framework.net.dns.DNSParseManager;
import com.velralio.hotel.network.framework.net.dns.Tools;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.network.framework.net.okhttp.listener.NetLogEntity;
import com.velralio.hotel.network.framework.net.okhttp.utils.HotelChangeHostUtil;
import com.velralio.hotel.network.framework.net.okhttp.utils.HotelNetInterceptRequestCallBack;
import com.velralio.hotel.network.framework.net.okhttp.utils.HotelNetWorkSignConfigUtil;
import com.velralio.hotel.network.framework.net.okhttp.utils.OkHttpErrorConverter;
import com.velralio.hotel.network.framework.net.request.IRequest;
import com.velralio.hotel.network.framework.net.request.callback.INetworkCallback;
import com.velralio.hotel.network.framework.net.util.NetUtils;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.lib.net.RemoteService;
import com.google.mytcjson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.urlroute.exception.RouterException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One instance serves one logical request across retries; per-attempt fields are reset in
 * prepareRequest, while the retry counter lives in requestOption.
 */
public class OkRequest implements IRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OkRequest";

    private final BaseRequestOption requestOption;

    private final INetworkCallback callback;

    // request id
    private final int requestId;
    // a call instance used to execute http request.
    private Call call;
    // 强制使用Domain请求，不将Domain替换为IP
    private boolean forceDomain;

    // request start time and total time.
    private long startTime;
    private long totalTime;

    private ABTTools.Result abResult;
    private ABTTools.Result abResultCached;

    // 用户是否主动取消
    private boolean cancelled;
    // 请求正在进行
    private volatile boolean running;
    /**
     *  以下是当前请求的网络策略属性, 剩余一些变量是为了统计使用.
     */
    private boolean dnsPolicyUsed;
    /**
     * Statistics filled in from outside through the setters and only read back when
     * reportRequestLog builds its record.
     */
    private long firstPacketTime;
    private long slowNetThreshold;
    private int slowNetworkMonitorCount;
    private long averageDelayTime;
    private int slowNetworkUpdateTime;
    /**
     * Set by setSlowNetwork, which uses 2 whenever the device reports no usable network, whatever
     * the slow-network flag says.
     */
    private int slowNetworkState;//是否慢网络 0： 不是，1：是 , 2： 网络不可用
    /**
     * A request whose normalized host is one of these keys is a QUIC host for isQuicHost.
     */
    private HashMap<String,String> quicHostMap = new HashMap<String, String>(){{
        put("tcmapi.velralio.com", "quic-tcmapi.velralio.com");
    }};

    /**
     * Raw optimal-host response text kept by the applyHostRouting callback; prepareRequest copies
     * it into the call's NetLogEntity after buildRequest returns.
     */
    private String linkInfo;
    private String traceId;

    /**
     * backUpHost and hostChanged are reset in prepareRequest and may be set by applyHostRouting
     * during the same buildRequest, so the log entity records this attempt's routing.
     */
    private boolean backUpHost = false;
    private int hostChanged;
    private String netLog;
    /**
     * Only stores the inputs; no Call exists until prepareRequest runs.
     */
    public OkRequest(int requestId, BaseRequestOption requestOption, INetworkCallback callback, boolean forceDomain) {
        this.requestOption = requestOption;
        this.callback = callback;
        this.requestId = requestId;
        this.forceDomain = forceDomain;
    }

    private void startRequest() {
        // Robust patch hook, repeated in most methods: when an installed patch supports this
        // method, the patch has already run and the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setRunning(true) also clears cancelled, so a retry after a custom timeout starts with a
        // clean cancel state.
        setRunning(true);
        ELongOkHttp.getInstance().dispatch(OkRequest.this);
    }

    public void setDnsPolicyUsed(boolean dnsPolicyUsed) {
        this.dnsPolicyUsed = dnsPolicyUsed;
    }

    public void setFirstPacketTime(long mFirstPacketTime) {
        firstPacketTime = mFirstPacketTime;
    }

    public void setNetLog(String log) {
        netLog = log;
    }

    public void setAverageDelayTime(long averageDelayTime) {
        this.averageDelayTime = averageDelayTime;
    }

    /**
     * Every change of the running flag also clears cancelled; callers that need cancelled set it
     * afterwards, as cancel does.
     */
    public synchronized void setRunning(boolean running) {
        cancelled = false;
        this.running = running;
    }

    public void setSlowNetThreshold(long threshold) {
        slowNetThreshold = threshold;
    }

    public void setSlowNetwork(boolean isSlowNetwork) {
        if (PatchProxy.proxy(new Object[]{isSlowNetwork ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5966, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No network wins over the measured flag so the report can tell an offline failure from a
        // slow one.
        if (!DeviceInfoUtil.isNetworkReady(BaseApplication.getContext())) {
            slowNetworkState = 2;
        } else {
            slowNetworkState = isSlowNetwork ? 1 : 0;
        }
    }

    public void setSlowNetworkMonitorCount(int slowNetworkMonitorCount) {
        this.slowNetworkMonitorCount = slowNetworkMonitorCount;
    }

    public void setSlowNetworkUpdateTime(int slowNetworkUpdateTime) {
        this.slowNetworkUpdateTime = slowNetworkUpdateTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // running goes false first, so a failure raised by the cancelled call cannot reach
        // callback.onError in handleError.
        setRunning(false);
        if (call != null) {
            // Before any Call exists nothing is reported or called back; otherwise the cancel is
            // reported and cancelled is set after setRunning so handleError drops the non-timeout
            // error the cancelled call produces.
            ELongOkHttp.getInstance().reportResult(OkRequest.this, new NetFrameworkError("cancel", -1));
            cancelled = true;
            call.cancel();
            callback.onCancel(OkRequest.this);
        }
    }

    @Override
    public void cancelNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancel();
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startRequest();
    }

    /**
     * Invoked when the caller's own timeout elapses; it only acts on a request that is still
     * running and has a Call.
     */
    public void checkCustomTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (running) {
            // 强制取消掉该次请求, 以最终的Timeout异常对业务层给出反馈.
            if (call != null) {
                // cancelled is set but running stays true, so handleError treats the code-102
                // error as a timeout: it may retry, and otherwise still delivers onError.
                cancelled = true;
                call.cancel();
                detectNetwork();
                handleError(new NetFrameworkError("finished by customTimeOut ", 102));
            }
        }
    }

    @Override
    public INetworkCallback getIResponseCallback() {
        return callback;
    }

    @Override
    public int getId() {
        return requestId;
    }

    @Override
    public String getNetLog() {
        return this.netLog;
    }

    @Override
    public BaseRequestOption getReqOption() {
        return requestOption;
    }

    /**
     * Same answer as isProcess unless a patch overrides it.
     */
    @Override
    public boolean isInNetworkProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5958, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isProcess();
    }

    @Override
    public boolean isProcess() {
        return running;
    }

    /**
     * The host app skips the routed network-detection page; other builds open it on failures and
     * custom timeouts.
     */
    public void detectNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!BaseAppInfoUtil.isHostApp()) {
            URLBridge.createInnerRouter("network", "detection").routeFromContext(BaseApplication.getContext());
        }
    }

    public Call getCall() {
        return call;
    }

    /**
     * Builds the Request for prepareRequest: URL routing first, because the signing step reads the
     * URL it writes back, then the optional encrypted body, then headers using the content type
     * the body step settled on.
     */
    public Request buildRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5963, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        Request.Builder builder = new Request.Builder();
        // The URL is only set on the builder inside the routing callback, so builder.build() below
        // needs that callback to have run by then.
        applyHostRouting(builder);
        String mediaType = "application/x-www-form-urlencoded";
        // Only JSON-body POSTs get a body here; other methods keep the builder's default method
        // and the form content type.
        if (requestOption.getMethod() == ReqType.JAVA_POST_BODY.getMethod()) {//含有jsonBody的post请求
            try {
                // Wraps headers and params into the head/body envelope before build() serializes
                // it.
                wrapJsonParams();
                String json = ((RequestOption) requestOption).build();

                // Hybrid envelope: the JSON is AES-encrypted with a fresh random key, that key is
                // RSA-encrypted, and both go out with version field sv set to 2.
                String key = HotelNetEncryptUtils.randomKey();
                JsonObject encryptJson = new JsonObject();
                encryptJson.addProperty("sv", 2);
                encryptJson.addProperty("data", HotelNetEncryptUtils.encryptAes(key, json));
                encryptJson.addProperty("key", HotelNetEncryptUtils.encryptRsa(key));
                byte[] raw = encryptJson.toString().getBytes(StandardCharsets.UTF_8);

                // The envelope is gzipped and sent as application/x-gzip; if anything in this
                // block throws, the exception is printed, no POST body is set, and the request
                // keeps the builder defaults.
                mediaType = "application/x-gzip";
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(bos);
                gzip.write(raw);
                gzip.flush();
                gzip.close();
                byte[] body = bos.toByteArray();
                String needHandleUrl = requestOption.getUrl();
                if (needHandleUrl.startsWith("http://")) {
                    needHandleUrl = needHandleUrl.replace("http://", "");
                } else if (needHandleUrl.startsWith("https://")) {
                    needHandleUrl = needHandleUrl.replace("https://", "");
                }
                //需要签名的路径
                if (HotelNetWorkSignConfigUtil.signChecked && HotelNetWorkSignConfigUtil.signEnabled && needsSign()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", needHandleUrl);
                    bundle.putByteArray("body", body);

                    // The signature arrives through the router callback and is added as a header
                    // on this same builder, so it is on the request only if onSuccess runs before
                    // build().
                    URLBridge.createInnerRouter("secguard", "sign")
                            .putExtras(bundle)
                            .setCallback(new Callback<String>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onSuccess(String result) {
                                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5971, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        return;
                                    } else {
                                        // An empty signature adds no header and the request goes
                                        // out unsigned.
                                        if (!TextUtils.isEmpty(result)) {
                                            builder.addHeader("User-Dun", result);
                                        }
                                    }
                                }

                                @Override
                                public boolean onFailed(RouterException exc) {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 5972, new Class[]{RouterException.class}, Boolean.TYPE);
                                    if (result.isSupported) {
                                        return (Boolean) result.result;
                                    } else {
                                        return super.onFailed(exc);
                                    }
                                }
                            })
                            .routeFromContext(BaseApplication.getContext());
                }
                // The MediaType passed here is the gzip type set above, matching the Content-Type
                // that applyHeaders writes.
                builder.method("POST", RequestBody.create(MediaType.parse(mediaType), body));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every method, so option headers are copied even when body building failed.
        applyHeaders(builder, mediaType);
        return builder.build();
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Called per attempt, including retries, to reset per-attempt state and create a fresh Call.
     */
    public void prepareRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These are cleared before buildRequest because the routing and wrapping steps inside it
        // refill them for this attempt.
        linkInfo = "";
        traceId = "";
        netLog = "";
        hostChanged = 0;
        backUpHost = false;
        // The A/B group must be read before buildRequest, since applyHostRouting chooses the host
        // from it.
        abResult = HotelNetWorkABUtils.getABResult3();
        // build a call instance.
        call = ELongOkHttp.getInstance().getClient()
                .newCall(buildRequest());
        // The log entity is keyed by the Call so the client's listeners can find this attempt's
        // routing and A/B data.
        NetLogEntity netLogEntity = new NetLogEntity();
        netLogEntity.setAbTest(HotelNetWorkABUtils.getResultName(abResult));
        netLogEntity.setLinkinfo(linkInfo);
        netLogEntity.setTraceId(traceId);
        netLogEntity.setIsBackUpHost(backUpHost);
        netLogEntity.setHostChangeed(hostChanged);
        ELongOkHttp.getInstance().getCallLogs().put(call, netLogEntity);
    }

    /**
     * Copies the option's headers with keys and values sanitized, skipping any empty key or value,
     * then forces the content type and adds device and agent headers.
     */
    public void applyHeaders(Request.Builder builder, String mediaType) {
        if (PatchProxy.proxy(new Object[]{builder, mediaType}, this, changeQuickRedirect, false, 5962, new Class[]{Request.Builder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> headerMap = requestOption.getHttpHeader();
        if (headerMap != null && headerMap.size() > 0) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    builder.addHeader(NetUtils.sanitizeHeaderValue(entry.getKey()), NetUtils.sanitizeHeaderValue(entry.getValue()));
                }
            }
        }
        // 覆盖Content-Type
        builder.removeHeader("Content-Type");
        // mediaType comes from buildRequest: form-urlencoded by default, gzip once the encrypted
        // JSON body is built.
        builder.addHeader("Content-Type", mediaType);
        builder.addHeader("txyap", DeviceInfoUtil.getGuestDeviceId());
        // Checks the URL as rewritten by routing, so a URL routing has switched to https keeps the
        // connection open.
        if (!requestOption.getUrl().startsWith("https")) {
            builder.addHeader("Connection", "close");
        }
        // addHeader appends, so a User-Agent from the option headers would be sent alongside this
        // one.
        builder.addHeader("User-Agent", DeviceInfoUtil.getUserAgent());
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Same path as execute; prepareRequest is expected to rebuild the Call.
     */
    @Override
    public void retry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startRequest();
    }

    public boolean isDnsPolicyUsed() {
        return dnsPolicyUsed;
    }

    /**
     * Failure from the transport: the error goes through handleError's retry and suppression rules
     * before the detection page opens.
     */
    public void handleFailure(NetFrameworkError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5956, new Class[]{NetFrameworkError.class}, Void.TYPE).isSupported) {
            return;
        }
        handleError(error);
        detectNetwork();
    }

    /**
     * Clears running, records the elapsed time from startTime, delivers data, then reports a
     * success record.
     */
    public void handleSuccess(final HashMap<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5955, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        setRunning(false);
        // cost time & post result
        setTotalTime(System.currentTimeMillis() - startTime);
        if (callback != null) {
            // Queue levels 0 and 1 get onPost on the current thread; any other level is handed to
            // ThreadUtil.postResult.
            if (requestOption.getQueneLev() == 1 || requestOption.getQueneLev() == 0) {
                callback.onPost(OkRequest.this, data);
            } else {
                ThreadUtil.postResult(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5969, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onPost(OkRequest.this, data);
                    }
                });
            }
        }
        // 上传成功请求日志
        reportRequestLog(1, 0);
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Alternative routing: add the scheme, apply https replacement, swap the host for a resolved
     * IP, and only then apply host rewriting, the reverse of the rewrite-first order in
     * applyHostRouting.
     */
    private void applyDnsRouting(Request.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 5960, new Class[]{Request.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = requestOption.getUrl();
        // 补全协议头
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "http://" + url;
        }
        // 支持https域名替换
        url = NetConfig.toHttps(url);
        if (DNSParseManager.isAvailable()) {
            String host = Tools.getHost(url);
            String resolvedHost = DNSParseManager.resolveHost(host);
            // Only a non-empty result that differs from the host counts as a resolution; the
            // original host goes into a Host header so the server still sees the domain.
            if (!TextUtils.isEmpty(resolvedHost) && !resolvedHost.equals(host)) {
                // 标记使用了DNS策略
                try {
                    // The DNS flag is set only when the option has a header map.
                    if (requestOption.getHttpHeader() != null) {
                        setDnsPolicyUsed(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 将Domain改为IP
                builder.addHeader("Host", host);
                url = Tools.replaceHost(url, host, resolvedHost);
            }
        }

        // 映射过程
        url = NetConfig.rewriteHost(url);
        // 修正url中多余的"//"
        if (url.split("//").length > 2) {
            url = url.replace("://", "###").replace("//", "/").replace("###", "://");
        }

        // finalUrl
        requestOption.setUrl(url);

        builder.url(url);
    }

    /**
     * Normalizes the URL in the same order as applyHostRouting (rewrite, add scheme, https) so the
     * host compared with quicHostMap is the one that would be requested.
     */
    private boolean isQuicHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5946, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String url = requestOption.getUrl();
        Log.d(TAG, "originUrl = " + url);
        // 映射过程
        url = NetConfig.rewriteHost(url);
        // 补全协议头
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "http://" + url;
        }
        // 支持https域名替换
        url = NetConfig.toHttps(url);
        String host = Tools.getHost(url);
        if (quicHostMap.containsKey(host)) {
            return true;
        }
        return false;
    }

    /**
     * The host app always answers true; other builds need the cached A/B result to be group A and
     * the host to be a QUIC host.
     */
    private boolean useQuic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5947, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (BaseAppInfoUtil.isHostApp()) {
            return true;
        }
        boolean enabled = abResultCached != null && abResultCached == ABTTools.Result.A;
        return isQuicHost() && enabled;
    }

    /**
     * Normalizes the URL like applyHostRouting and checks whether its path is on the sign list
     * from HotelNetWorkSignConfigUtil.
     */
    private boolean needsSign() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5964, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String url = requestOption.getUrl();
        Log.d(TAG, "originUrl = " + url);
        // 映射过程
        url = NetConfig.rewriteHost(url);
        // 补全协议头
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "http://" + url;
        }
        // 支持https域名替换
        url = NetConfig.toHttps(url);
        String host = Tools.getHost(url);

        // HttpUrl.parse returns null for a URL it cannot parse, and getPath then throws; in
        // buildRequest that lands in the surrounding catch.
        HttpUrl httpUrl = HttpUrl.parse(url);
        String path = httpUrl.url().getPath();
        // An empty path never needs signing.
        return !TextUtils.isEmpty(path) && HotelNetWorkSignConfigUtil.getNeedSignPaths().contains(path);
    }

    /**
     * 按A/B实验结果替换请求host，并在可用时将Domain改为IP，最终设置到builder的url上
     */
    private void applyHostRouting(Request.Builder builder) {
        // Every step that changes the URL runs inside the HotelChangeHostUtil callback, which also
        // writes the final URL back to requestOption.
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 5961, new Class[]{Request.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Held in a one-element array so the anonymous callback can replace the URL; a plain local
        // would have to be effectively final.
        String[] originUrl = {requestOption.getUrl()};
        Log.d(TAG, "originUrl = " + originUrl[0]);
        // 映射过程
        originUrl[0] = NetConfig.rewriteHost(originUrl[0]);
        // 补全协议头
        if (!TextUtils.isEmpty(originUrl[0]) && !originUrl[0].startsWith("http")) {
            originUrl[0] = "http://" + originUrl[0];
        }
        // 支持https域名替换
        originUrl[0] = NetConfig.toHttps(originUrl[0]);

        // host is the rewritten, https-adjusted host, used both for the optimal-host lookup and as
        // the key into hostCache.
        final String host = Tools.getHost(originUrl[0]);
        HttpUrl httpUrl = HttpUrl.parse(originUrl[0]);
        String path = httpUrl.url().getPath();

        // A/B实验组记录为已切换host
        if (abResult == ABTTools.Result.A ||
                abResult == ABTTools.Result.B) {
            hostChanged = 1;
        }

        // requestOptimalHost receives the A/B group, host and path and hands back optional
        // response text through callback(data).
        HotelChangeHostUtil.requestOptimalHost(abResult, host, path, new HotelNetInterceptRequestCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5970, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-empty cached substitute for this host is used first, and the response data
                // is then ignored, so linkInfo and backUpHost stay unset.
                if (HotelChangeHostUtil.hostCache != null && HotelChangeHostUtil.hostCache.containsKey(host) && !TextUtils.isEmpty(HotelChangeHostUtil.hostCache.get(host))) {
                    originUrl[0] = originUrl[0].replace(host, HotelChangeHostUtil.hostCache.get(host));
                } else if (!TextUtils.isEmpty(data)) {
                    OkRequest.this.linkInfo = data;
                    try {
                        OptimalResp optimalResp = JSON.parseObject(data, OptimalResp.class);
                        // Only the first entry of the optimal list is used, and only when it is
                        // non-empty and differs from the current host.
                        if (optimalResp != null && optimalResp.getOptimal() != null
                                && optimalResp.getOptimal().size() > 0 && !TextUtils.isEmpty(optimalResp.getOptimal().get(0)) &&
                                !TextUtils.equals(optimalResp.getOptimal().get(0), host)) {
                            // Only group A switches hosts; other groups still set backUpHost, so
                            // the logs show that a different host was offered.
                            if (abResult == ABTTools.Result.A) {
                                originUrl[0] = originUrl[0].replace(host, optimalResp.getOptimal().get(0));
                            }
                            backUpHost = true;
                        }
                    } catch (Exception e) {
                    }
                }
                // DNS resolution runs on the host after any switch, so a substituted host is
                // resolved too.
                String finalHost = Tools.getHost(originUrl[0]);
                String resolvedHost = DnsService.getDnsService().getIpFromDomain(finalHost);
                Log.d(TAG, "httpsV6Url = " + originUrl[0] + ",ip = " + resolvedHost);
                // forceDomain keeps the domain in the URL even when an IP is available; otherwise
                // the domain moves to the Host header and the IP replaces it.
                if (!TextUtils.isEmpty(resolvedHost) && !resolvedHost.equals(finalHost) && !forceDomain) {
                    setDnsPolicyUsed(true);
                    // 将Domain改为IP
                    builder.addHeader("Host", finalHost);
                    originUrl[0] = Tools.replaceHost(originUrl[0], finalHost, resolvedHost);
                }

                if (originUrl[0].split("//").length > 2) {
                    originUrl[0] = originUrl[0].replace("://", "###");
                    originUrl[0] = originUrl[0].replace("//", "/");
                    originUrl[0] = originUrl[0].replace("###", "://");
                }
                // Writing back means later reads of requestOption.getUrl(), such as signing,
                // applyHeaders and the report, see the final URL, possibly an IP.
                requestOption.setUrl(originUrl[0]);

                builder.url(originUrl[0]);
            }
        });
    }

    /**
     * Reports one request outcome; success is 1 or 0, and errorCode is only recorded when success
     * is not 1.
     */
    private void reportRequestLog(int success, int errorCode) {

        if (PatchProxy.proxy(new Object[]{success, errorCode}, this, changeQuickRedirect, false, 5967, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the client hands back a batch of collected records, that batch is sent as a
        // weak-network log and this request's own record is not added.
        JSONArray array = ELongOkHttp.getInstance().drainReportData();
        if (array == null) {
            // 指定优先级不上报
            if (NetConfig.isPriorityRequest(OkRequest.this)) {
                return;
            }
            try {
                // 上传网络相关信息
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("retryCount", requestOption.getCustomRetryTimes());
                mJsonObject.put("retryTimes", requestOption.getCurrentCustomRetryTimes());
                mJsonObject.put("priority", requestOption.getQueneLev());
                mJsonObject.put("firstPackageTime", firstPacketTime);
                mJsonObject.put("totalTime", totalTime);
                mJsonObject.put("slowNetThreshold", slowNetThreshold);
                mJsonObject.put("slowNetworkMonitorCount", slowNetworkMonitorCount);
                mJsonObject.put("slowNetworkUpdateTime", slowNetworkUpdateTime);
                mJsonObject.put("slowNetworkOptimize", NetUtils.isTestEnvironment() ? 1 : 0);
                // Stored as a string: 0 normal, 1 slow, 2 no network.
                mJsonObject.put("isSlowNetwork", slowNetworkState + "");
                mJsonObject.put("requestAverageDelayTime", averageDelayTime);
                mJsonObject.put("url", requestOption.getUrl());
                mJsonObject.put("success", success);
                if (success != 1) {
                    mJsonObject.put("errorCode", errorCode);
                }
                ELongOkHttp.getInstance().addReportData(mJsonObject);
            } catch (Exception e) {
                RemoteService.logError(TAG, e);
            }
        } else {
            // The first argument is passed through to RemoteService unchanged.
            RemoteService.sendLog("110", "weakNetwork", array, "showNetLog");
        }
    }

    /**
     * Central error path: custom timeouts (code 102) may retry; cancelled and some
     * closed-connection errors are dropped; anything else is delivered once while the request is
     * still running.
     */
    private void handleError(final NetFrameworkError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5951, new Class[]{NetFrameworkError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 102 is the error checkCustomTimeout creates; each one refreshes the network status
        // before the retry check.
        if (error.getErrorCode() == 102) {
            // 自驱动重试
            ELongOkHttp.getInstance().refreshNetStatus();
            // Retries while the current count is below the limit; with a limit of 2, counts 0 and
            // 1 each trigger a retry, and at 2 the error falls through to the callback.
            if (requestOption.getCurrentCustomRetryTimes() < requestOption.getCustomRetryTimes()) {
                requestOption.setCurrentCustomRetryTimes(requestOption.getCurrentCustomRetryTimes() + 1);
                startRequest();
                return;
            }
        }
        //Cancelled request, do not throw any error
        if (cancelled && error.getErrorCode() != 102) {
            return;
        }
        // 连接被关闭且设置了customTimeOut时不回调错误
        if (!TextUtils.isEmpty(error.getMessage())
                && error.getMessage().toLowerCase().contains("closed")
                && requestOption.getCustomTimeOut() > 0L) {
            return;
        }
        // The running check keeps onError to at most one delivery; setRunning(false) right after
        // blocks any later error for this attempt.
        if (callback != null && running) {
            setRunning(false);
            setTotalTime(System.currentTimeMillis() - startTime);
            // Same thread rule as handleSuccess: queue levels 0 and 1 get onError on the current
            // thread, other levels go through ThreadUtil.postResult.
            if (requestOption.getQueneLev() == 1 || requestOption.getQueneLev() == 0) {
                callback.onError(OkRequest.this, error);
            } else {
                ThreadUtil.postResult(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object object) {
                        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5968, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onError(OkRequest.this, error);
                    }
                });
            }
            // The reported code is the converted one from OkHttpErrorConverter, not the raw
            // framework code.
            reportRequestLog(0, OkHttpErrorConverter.convert(error.getErrorCode(), error.getMessage()).getErrorCode());
        }
    }

    /**
     * Replaces the option's JSON params with a {"head": ..., "body": ...} envelope and sets the
     * final header; with no header map nothing changes.
     */
    private void wrapJsonParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Map<String, String> headMap = requestOption.getHttpHeader();
            //包装后的最终Params
            JSONObject request = new JSONObject(new LinkedHashMap<String, Object>());
            //包装后的Head
            JSONObject head = new JSONObject(new LinkedHashMap<String, Object>());
            if (null != headMap) {
                // The TraceId header is kept for the call's log entity.
                if (headMap.containsKey("TraceId")) {
                    this.traceId = headMap.get("TraceId");
                }
                // keyMap holds the fixed final headers and doubles as an exclusion list: option
                // headers with these keys stay out of the JSON head.
                Map<String, String> keyMap = new HashMap<String, String>();
                keyMap.put("Accept-Charset", "utf-8");
                keyMap.put("compress", requestOption.getCompress());
                for (Map.Entry<String, String> entry : headMap.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey())
                            && !TextUtils.isEmpty(entry.getValue())) {
                        if (!keyMap.containsKey(entry.getKey())) {
                            head.put(entry.getKey(), entry.getValue());
                        }
                    }
                }

                // A missing JSON body becomes an empty object, so the envelope always has a body
                // field.
                JSONObject body = ((RequestOption) requestOption).getJsonParam();
                if (body == null) {
                    body = new JSONObject(new LinkedHashMap<String, Object>());
                }
                // Content-Type is a transport header and is removed from the JSON head.
                head.remove("Content-Type");
                request.put("head", head);
                request.put("body", body);

                ((RequestOption) requestOption).setJsonParam(request);
                // Setting the final header to keyMap applies only when the envelope was built; a
                // ClassCastException from the RequestOption casts is caught and printed, leaving
                // the option unchanged.
                requestOption.setFinalHeader(keyMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
