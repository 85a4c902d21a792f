/*
 * Negotiates an AES session with a server in two HTTP steps and hands the result to waiting
 * listeners. Callers register through addSessionListener, which may arm a main-thread timeout and
 * starts a negotiation unless one is already running. The sessionInProgress flag and the shared
 * listener list let overlapping callers share a single run. Request A is a GET whose signed
 * response is checked against the embedded RSA public key, and its negotiation config is saved to
 * SharedPreferences. A random 16-character key is then encrypted and posted as request B, whose
 * verified OK response becomes the stored AesSession; failures, cancels or a bad status notify
 * listeners of failure instead, and isActionAllowed decides actions from the saved lists.
 */
package com.velralio.hotel.network.framework.rsasupport;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.encrypt.Base64;
import com.velralio.framework.bean.AesSession;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.hotel.network.framework.net.driver.IRequestDriver;
import com.velralio.hotel.network.framework.net.driver.NetFrameworkManager;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.net.request.IRequest;
import com.velralio.hotel.network.framework.net.request.callback.INetworkCallback;
import com.velralio.hotel.network.framework.net.util.NetUtils;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.framework.netmid.process.BaseProcess;
import com.velralio.hotel.network.framework.netmid.process.HttpHeader;
import com.velralio.hotel.network.lib.net.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds one negotiated session at a time: getSession returns null until the first successful
 * negotiation, and a later failure leaves the previous session in place. Most methods first ask
 * PatchProxy whether the call is handled elsewhere, and return its result if so.
 */
public class RsaSupportService {

    private static final String TAG = "AesSupportService";

    /**
     * One preferences file is shared by getNegoVersion, saveNegoConfig, loadNegoLists and
     * clearNegoConfig; the three keys below name its entries.
     */
    private static final String NEGO_CONFIG_PREFS = "nego_config";
    private static final String KEY_NEGO_VERSION = "nego_version";
    private static final String KEY_WHITELIST = "whitelist";
    private static final String KEY_BLACKLIST = "blacklist";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The key has 16 characters from the 62-symbol alphabet below, all ASCII, so aesKey.getBytes
     * yields 16 bytes.
     */
    private static final int AES_KEY_LENGTH = 16;
    private static final String ALPHANUMERIC_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    // RSA public key used to verify and decrypt the negotiation responses
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDTpSFEqO+tuuQFW2Y+9JRpFaNC\nTL4gmuJtfgYJ9MwKIthb+/75hKmsPU1PZyNQd0tN0DHCuebn8wtfWQUXC+VqTrwi\nKopj4SuFcL5i6ob9CuZjhX2pv2oxS88iLsjzXBuD+HAgYvwnuvylQwVEgIY8NY2c\nBGgBnx6sQBelBRLhVQIDAQAB";

    /**
     * Compared case-sensitively with the status field of response B.
     */
    private static final String STATUS_OK = "OK";

    public static final String PROTOCOL_VERSION = "799";
    /**
     * 30 * 60000 = 1,800,000 ms, i.e. 30 minutes; used when response B's expiredTime is missing or
     * not a number.
     */
    private static final long DEFAULT_EXPIRED_TIME = 30 * 60000;

    /**
     * Replaced only in createSession; failures never clear it.
     */
    private AesSession session;
    /**
     * Generated while handling response A and later handed to createSession as the session's key.
     */
    private String aesKey;
    /**
     * Base64 of aesKey encrypted with the key recovered from response A; posted as commuKey in
     * request B.
     */
    private String aesString;

    //api request url && params
    private String baseUrl = "http://mobile-api.example/";
    /**
     * Both paths are relative to baseUrl, which setBaseUrl keeps slash-terminated.
     */
    private String requestAPath = "commu/a?protocolName=ETLSv1.0";
    private String requestBPath = "commu/b";

    /**
     * Parsed from preferences by loadNegoLists; each list is null when nothing is stored for it.
     */
    private String[] whitelist;
    private String[] blacklist;

    /**
     * True from requestSessionIfIdle until createSession or dispatchSessionFailure resets it.
     */
    private boolean sessionInProgress = false;
    /**
     * Copy-on-write, so the dispatch loops iterate a snapshot while the main-thread timeout
     * handler removes entries.
     */
    private List<AesSessionListener> sessionListeners = new CopyOnWriteArrayList<>();

    // time handler
    public Handler timeoutHandler;

    /**
     * Loads the saved lists first so isActionAllowed works before any negotiation;
     * NetConfig.getContext must already return a context here. The handler is bound to the main
     * looper, so timeouts are delivered on the main thread.
     */
    public RsaSupportService() {
        loadNegoLists();
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            // Reports a timeout to the listener carried by the message and drops it
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6316, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // addSessionListener posts these messages with the listener as obj; removing it
                // here means a later success or failure no longer reaches that listener.
                if (msg.obj instanceof AesSessionListener) {
                    AesSessionListener listener = (AesSessionListener) msg.obj;
                    listener.onSessionTimeout();
                    sessionListeners.remove(msg.obj);
                }
            }
        };
    }

    /**
     * Builds a fresh map on each call, so request A can add its negoversion header without
     * touching request B's headers. DeviceId is put after the common headers and replaces any
     * entry of the same name.
     */
    private Map<String, String> buildHeaders() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6307, new Class[]{}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }

        Map<String, String> headerMap = new LinkedHashMap<String, String>();

        headerMap.putAll(HttpHeader.getHeaders());
        headerMap.put("DeviceId", BaseProcess.getDeviceId());
        return headerMap;
    }

    /**
     * Returns -1 when no version has been saved; both saveNegoConfig's comparison and request A's
     * header rely on that value.
     */
    private int getNegoVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6308, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        SharedPreferences sp = NetConfig.getContext().getSharedPreferences(NEGO_CONFIG_PREFS, Context.MODE_PRIVATE);
        return sp.getInt(KEY_NEGO_VERSION, -1);
    }

    /**
     * Each character is drawn uniformly with SecureRandom.nextInt(62), so a 16-character key has
     * 62^16 possible values; a length of 0 yields an empty string.
     */
    private String generateRandomString(int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{length}, this, changeQuickRedirect, false, 6302, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder(length);
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC_CHARS.charAt(random.nextInt(ALPHANUMERIC_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Step one of the negotiation. Success continues in handleRequestAResponse, while cancel and
     * error fail the negotiation without a remote error log.
     */
    private void executeRequestA() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6297, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            NetFrameworkManager.getInstance().getDriver().getRequest(buildRequestAOption(), new INetworkCallback<Object>() {

                @Override
                public void onCancel(IRequest request) {
                    if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 6320, new Class[]{IRequest.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dispatchFailure("RequestA canceled.", false);
                }

                @Override
                public void onError(IRequest request, NetFrameworkError error) {
                    if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 6319, new Class[]{IRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dispatchFailure("RequestA onError. eCode=" + error.getErrorCode() + " eMsg:"
                            + error.getMessage(), false);
                }

                @Override
                public void onPost(IRequest request, HashMap<String, Object> res) {
                    if (PatchProxy.proxy(new Object[]{request, res}, this, changeQuickRedirect, false, 6318, new Class[]{IRequest.class, HashMap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The body entry holds the raw response bytes; a missing body makes the String
                    // constructor throw, and the handler's catch turns that into a failure.
                    handleRequestAResponse((byte[]) res.get("body"));
                }

                @Override
                public void onReady(IRequest request) {
                }

                @Override
                public void onDoing(IRequest request) {
                }
            }, false).execute();
        } catch (Exception e) {
            RemoteService.reportRequestException("RsaSupportService", e);
        }
    }

    /**
     * A GET with lzss compression whose negoversion header carries the stored config version, -1
     * on first run. AES is marked unnecessary, since no session exists while the negotiation
     * itself runs.
     */
    private BaseRequestOption buildRequestAOption() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6294, new Class[]{}, BaseRequestOption.class);
        if (result.isSupported) {
            return (BaseRequestOption) result.result;
        }
        BaseRequestOption option = new BaseRequestOption();
        option.setCompress("lzss");
        option.setUrl(getRequestAUrl());
        option.setMethod(ReqType.JAVA_GET.getMethod());
        Map<String, String> headers = buildHeaders();
        headers.put("negoversion", getNegoVersion() + "");
        option.setHttpHeader(headers);
        option.setQueneLev(2);
        //ETLS 请求
        option.setAesNecessary(false);
        return option;
    }

    /**
     * Step two, called from handleRequestAResponse only after aesString is set, because the option
     * below reads that field when it is built.
     */
    private void executeRequestB() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6299, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        IRequestDriver driver = NetFrameworkManager.getInstance().getDriver();
        try {
            driver.getRequest(buildRequestBOption(aesString), new INetworkCallback<Object>() {

                @Override
                public void onCancel(IRequest request) {
                    if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 6322, new Class[]{IRequest.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dispatchFailure("RequestB canceled.", false);
                }

                @Override
                public void onError(IRequest request, NetFrameworkError error) {
                    if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 6323, new Class[]{IRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dispatchFailure("RequestB onError. eCode=" + error.getErrorCode() + " eMsg:"
                            + error.getMessage(), false);
                }

                @Override
                public void onPost(IRequest request, HashMap<String, Object> res) {
                    if (PatchProxy.proxy(new Object[]{request, res}, this, changeQuickRedirect, false, 6321, new Class[]{IRequest.class, HashMap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleRequestBResponse((byte[]) res.get("body"));
                }

                @Override
                public void onReady(IRequest request) {
                }

                @Override
                public void onDoing(IRequest request) {
                }
            }, false).execute();
        } catch (Exception e) {
            RemoteService.reportRequestException("RsaSupportService", e);
        }
    }

    /**
     * POSTs the form body commuKey=<URL-encoded aesStr>. Encoding matters because Base64 output
     * can contain +, / and =, which a form body would otherwise misread. Unlike request A, no
     * negoversion header is added.
     */
    private BaseRequestOption buildRequestBOption(String aesStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aesStr}, this, changeQuickRedirect, false, 6295, new Class[]{String.class}, BaseRequestOption.class);
        if (result.isSupported) {
            return (BaseRequestOption) result.result;
        }
        BaseRequestOption option = new BaseRequestOption();
        option.setCompress("lzss");
        option.setUrl(getRequestBUrl());
        option.setMethod(ReqType.JAVA_POST_BODY.getMethod());
        option.setHttpHeader(buildHeaders());
        option.setQueneLev(2);
        option.setPostData(("commuKey=" + URLEncoder.encode(aesStr)).getBytes());
        //ETLS 请求
        option.setAesNecessary(false);
        return option;
    }

    /**
     * Expects JSON with a Base64 negoKey and a sign. The decoded negoKey bytes must pass
     * RSACoder.verify against PUBLIC_KEY before anything is saved or used; otherwise the
     * negotiation fails with a remote log.
     */
    private void handleRequestAResponse(byte[] resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 6298, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        String respA = null;
        try {
            respA = new String(resp);
            JSONObject objA = JSON.parseObject(respA);
            String str_negoKey = objA.getString("negoKey");
            String str_sign = objA.getString("sign");
            LogUtil.info("========= requestA " + respA);
            byte[] bData = Base64.decode(str_negoKey);
            if (!RSACoder.verify(bData, PUBLIC_KEY, str_sign)) {
                failWithMessage("negoKey verify false. RespA=" + respA);
                LogUtil.error("negoKey verify false. RespA=" + respA);
                return;
            }
            // Config is saved as soon as the signature checks out, before decryption, so a later
            // decryption error still leaves the new lists stored. The decrypted negoKey is then
            // re-encoded to Base64 and used as the key for encrypting aesKey.
            saveNegoConfig(objA);
            //用公钥解密 nego_key
            byte[] str_negokey_byte = RSACoder.decryptByPublicKey(bData, PUBLIC_KEY);
            //生成 aesString aesKey
            aesKey = generateRandomString(AES_KEY_LENGTH);
            //生成商定密钥信息
            aesString = Base64.encode(RSACoder.encryptByPublicKey(aesKey.getBytes(), RSACoder.encodeBase64(str_negokey_byte)));
            LogUtil.info("resp1 rsa: aes_str==>" + aesString);
            // Reached only once aesKey and aesString are both set.
            try {
                executeRequestB();
            } catch (Exception e) {
                failWithException("Session Failed.", e);
                LogUtil.error(e.getMessage());
                return;
            }
        } catch (Exception e) {
            // If the first failure report throws, for example from a listener, one retry reports a
            // generic message.
            try {
                failWithException("handle respA error. RespA=" + respA, e);
                LogUtil.error(e.getMessage());
            } catch (Exception ex) {
                failWithException("Session Failed.", ex);
                LogUtil.error(ex.getMessage());
                return;
            }
            return;
        }
    }

    /**
     * Expects JSON with status, sessionkey, sign and expiredTime, and any status other than OK
     * fails the negotiation. Parse or decode errors land in the catch and fail it with the raw
     * body attached.
     */
    private void handleRequestBResponse(byte[] resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 6300, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        String respB = null;
        try {
            respB = new String(resp);
            JSONObject objRespB = JSON.parseObject(respB);
            String status = objRespB.getString("status");
            String sessionKey = objRespB.getString("sessionkey");
            String sign = objRespB.getString("sign");
            String expiredTime = objRespB.getString("expiredTime");
            LogUtil.info("========= requestB " + respB);
            if (STATUS_OK.equals(status)) {
                // The signature is checked over the decoded bytes, but the session keeps the
                // Base64 string exactly as received.
                byte[] sessionKeybyte = Base64.decode(sessionKey);
                if (!RSACoder.verify(sessionKeybyte, PUBLIC_KEY, sign)) {
                    failWithMessage("sessionkey verify failed. RespB=" + respB);
                    return;
                }
                // expiredTime is read as seconds: 1800 becomes 1,800,000 ms. A missing or
                // non-numeric value keeps the 30-minute default, while 0 or a negative number
                // passes through and is rejected by createSession.
                long expiredTimeValue = DEFAULT_EXPIRED_TIME;
                try {
                    expiredTimeValue = Long.parseLong(expiredTime) * 1000;
                } catch (Exception ex) {
                    // ignore
                }
                createSession(aesKey, sessionKey, expiredTimeValue);
            } else {
                failWithMessage("Status Error. STATUS=" + status);
            }
        } catch (Exception e) {
            failWithException("handle respB error. RespB=" + respB, e);
        }
    }

    /**
     * Stored lists look like JSON arrays; stripping brackets and quotes and splitting on commas
     * turns ["a/b","c*"] into a/b and c*. Spaces are not trimmed, so an element written after ", "
     * keeps a leading space.
     */
    private void loadNegoLists() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6310, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sp = NetConfig.getContext().getSharedPreferences(NEGO_CONFIG_PREFS, Context.MODE_PRIVATE);
        String lWhitelist = sp.getString(KEY_WHITELIST, null);
        if (!TextUtils.isEmpty(lWhitelist)) {
            lWhitelist = lWhitelist.replace("[", "").replace("]", "").replace("\"", "");
            whitelist = lWhitelist.split(",");
        } else {
            whitelist = null;
        }
        String lBlacklist = sp.getString(KEY_BLACKLIST, null);
        if (!TextUtils.isEmpty(lBlacklist)) {
            lBlacklist = lBlacklist.replace("[", "").replace("]", "").replace("\"", "");
            blacklist = lBlacklist.split(",");
        } else {
            blacklist = null;
        }
    }

    /**
     * Rejects an empty key, an empty session id or a non-positive lifetime through
     * failWithMessage. Otherwise it stores the session and clears the flag before the listeners
     * run. It then cancels every pending timeout and empties the list.
     */
    private void createSession(String aesKey, String sessionId, long expiredTime) {
        if (PatchProxy.proxy(new Object[]{aesKey, sessionId, new Long(expiredTime)}, this, changeQuickRedirect, false, 6301, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(aesKey) || TextUtils.isEmpty(sessionId) || expiredTime <= 0) {
            failWithMessage("create session error:{aesKey=" + (TextUtils.isEmpty(aesKey) ? aesKey : "***")
                    + ",sessionKey=" + (TextUtils.isEmpty(sessionId) ? sessionId : "***") + ",expiredTime=" + expiredTime + "}");
            return;
        }
        session = new AesSession(aesKey, sessionId, expiredTime);
        sessionInProgress = false;
        for (AesSessionListener l : sessionListeners) {
            l.onSessionSuccess(session);
        }
        // Passing null drops all timeout messages at once, since every remaining listener has just
        // been notified.
        timeoutHandler.removeCallbacksAndMessages(null);
        sessionListeners.clear();
    }

    /**
     * Both this and failWithException always request a remote log; dispatchFailure lets the
     * network callbacks skip it.
     */
    private void failWithMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6303, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatchSessionFailure(msg, null, true);
    }

    private void failWithException(String msg, Exception e) {
        if (PatchProxy.proxy(new Object[]{msg, e}, this, changeQuickRedirect, false, 6304, new Class[]{String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        dispatchSessionFailure(msg, e, true);
    }

    /**
     * This is the central failure path. It clears the flag, optionally logs, then follows
     * createSession's order: notify, cancel timeouts, clear the list. The remote log is sent only
     * when NetUtils.isMobileConnected returns true.
     */
    private void dispatchSessionFailure(String msg, Exception e, boolean sendErrorLog) {
        if (PatchProxy.proxy(new Object[]{msg, e, new Byte(sendErrorLog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6306, new Class[]{String.class, Exception.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sessionInProgress = false;
        if (sendErrorLog && NetUtils.isMobileConnected(NetConfig.getContext())) {
            RemoteService.logError(TAG, e == null ? new RsaSupportException(msg) : new RsaSupportException(msg, e));
        }
        for (AesSessionListener l : sessionListeners) {
            l.onSessionFail();
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        sessionListeners.clear();
    }

    /**
     * The network callbacks pass false here, so cancels and transport errors are not logged
     * remotely.
     */
    private void dispatchFailure(String msg, boolean sendErrorLog) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(sendErrorLog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6305, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dispatchSessionFailure(msg, null, sendErrorLog);
    }

    /**
     * Writes only when the response's negoversion exceeds the stored one: stored -1 and received 3
     * overwrites, while receiving 3 again leaves preferences alone. A list key absent from the
     * response is removed rather than kept. A missing or non-numeric negoversion throws into the
     * catch, which skips the reload.
     */
    private void saveNegoConfig(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 6309, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int version = Integer.valueOf(object.getString("negoversion"));
            if (version > getNegoVersion()) {
                SharedPreferences sp = NetConfig.getContext().getSharedPreferences(NEGO_CONFIG_PREFS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(KEY_NEGO_VERSION, version);
                if (object.containsKey(KEY_WHITELIST)) {
                    editor.putString(KEY_WHITELIST, object.getString(KEY_WHITELIST));
                } else {
                    editor.remove(KEY_WHITELIST);
                }
                if (object.containsKey(KEY_BLACKLIST)) {
                    editor.putString(KEY_BLACKLIST, object.getString(KEY_BLACKLIST));
                } else {
                    editor.remove(KEY_BLACKLIST);
                }
                editor.commit();
            }
            // Runs even when nothing was written, so the fields always match preferences after a
            // parsed version.
            loadNegoLists();
        } catch (Exception e) {
            RemoteService.logError(TAG, new RsaSupportException("saveNegoConfig error", e));
        }
    }

    /**
     * Appends a slash so the relative paths join cleanly, e.g. a base ending in /api becomes /api/
     * before commu/a is added. Empty or null values are stored unchanged.
     */
    public void setBaseUrl(String baseUrl) {
        if (PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, 6315, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        this.baseUrl = baseUrl;
    }

    /**
     * Does nothing while a negotiation runs; listeners added meanwhile are served by that run's
     * outcome.
     */
    public void requestSessionIfIdle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6293, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (sessionInProgress) {
            return;
        }
        sessionInProgress = true;
        executeRequestA();
    }

    /**
     * A timeout of 0 or less arms no timer, so the listener waits for success or failure alone.
     */
    public void addSessionListener(AesSessionListener listener, long timeout) {
        if (PatchProxy.proxy(new Object[]{listener, new Long(timeout)}, this, changeQuickRedirect, false, 6292, new Class[]{AesSessionListener.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sessionListeners.add(listener);

        if (timeout > 0) {
            // The message has what = 0 and obj = listener, which handleMessage uses to find the
            // listener; the delay is in milliseconds.
            Message message = timeoutHandler.obtainMessage(0, listener);
            timeoutHandler.sendMessageDelayed(message, timeout);
        }

        // onSessionInprogress is delivered before the negotiation is started for this listener.
        listener.onSessionInprogress();
        requestSessionIfIdle();
    }

    /**
     * Clears both lists in memory and in preferences but keeps nego_version, so only a response
     * with a higher version will store lists again.
     */
    public void clearNegoConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6311, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        whitelist = null;
        blacklist = null;
        SharedPreferences sp = NetConfig.getContext().getSharedPreferences(NEGO_CONFIG_PREFS, Context.MODE_PRIVATE);
        sp.edit().remove(KEY_WHITELIST).remove(KEY_BLACKLIST).commit();
    }

    public AesSession getSession() {
        return session;
    }

    public String getRequestAUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6313, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return baseUrl + requestAPath;
    }

    public String getRequestBUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6314, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return baseUrl + requestBPath;
    }

    /**
     * Checks the blacklist first, then the whitelist. Each entry gets a leading slash if it lacks
     * one and loses any '*' before a substring test against the action.
     */
    public boolean isActionAllowed(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 6312, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        if (blacklist != null && blacklist.length > 0) {
            for (String item : blacklist) {
                if (item == null) {
                    continue;
                }
                if (item != null && item.length() > 0 && item.charAt(0) != '/') {
                    item = "/" + item;
                }
                if (action.contains(item.replace("*", ""))) {
                    return false;
                }
            }
        }
        // Reached only when no blacklist entry matched; the first matching whitelist entry allows
        // the action.
        if (whitelist != null && whitelist.length > 0) {
            for (String item : whitelist) {
                if (item == null) {
                    continue;
                }
                if (item != null && item.length() > 0 && item.charAt(0) != '/') {
                    item = "/" + item;
                }
                if (action.contains(item.replace("*", ""))) {
                    return true;
                }
            }
        }
        // Default deny: an action that matches neither list is refused, and so is every action
        // when no whitelist is stored.
        return false;
    }

    /**
     * onSessionTimeout arrives on the main thread, and the other callbacks on the thread that
     * finished the negotiation step. After a timeout the listener is dropped from the list and
     * gets no further callbacks from that run.
     */
    public interface AesSessionListener {

        void onSessionFail();

        void onSessionTimeout();

        void onSessionInprogress();

        void onSessionSuccess(AesSession session);
    }

}
