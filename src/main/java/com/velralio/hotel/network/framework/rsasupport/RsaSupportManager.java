/*
 * Manages the encrypted AES session shared by outgoing requests through one lazily created
 * singleton that wraps a RsaSupportService. Before sending, attachAesSession puts the current
 * valid session on a request and addSessionHeaders turns it into a sessionkey header. After a
 * response arrives, checkAesSessionError detects a short JSON error reply, invalidates the session
 * and detaches it from the request. Each method first asks PatchProxy.proxy and, when the result
 * reports isSupported, returns that result instead of running its own body.
 */
package com.velralio.hotel.network.framework.rsasupport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.bean.AesSession;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.hotel.network.framework.netmid.process.ProcessConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * @Function：加密会话支持的管理类 对外暴露的管理会话的接口 可用于整个工程中对于会话的使用
 */
public class RsaSupportManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String  TAG                 = "RsaSupportManager";
    // 返回字节数的上限，短于此的返回值解析为JsonString以判断是否有会话错误
    private static final int     MAX_RESPONSE_LENGTH = 150;
    /**
     * Created on first getInstance call; the synchronized accessor keeps concurrent first calls
     * from building two managers.
     */
    private static RsaSupportManager instance;
    /**
     * Created once in the constructor and never replaced, so every session operation goes through
     * this one service.
     */
    private        RsaSupportService service;

    private RsaSupportManager()
    {
        service = new RsaSupportService();
    }

    /**
     * @param request 请求参数
     * @param body    请求到的数据
     * @return 会话过期时返回false
     * @brief 检查请求session是否过期
     */
    public static boolean checkAesSessionError(BaseRequestOption request, byte[] body) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, body}, (Object)null, changeQuickRedirect, true, 6289, new Class[]{BaseRequestOption.class, byte[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            // Requests without a session are never treated as failed, whatever the body holds.
            if (request.getAesSession() != null)
            {
                // Only bodies under 150 bytes are parsed; a 200-byte body returns true without
                // inspection.
                if ((body != null) && (body.length < MAX_RESPONSE_LENGTH))
                {
                    // Decodes with the platform default charset.
                    String s = new String(body);
                    JSONObject jsonObject;
                    try {
                        jsonObject = JSON.parseObject(s);
                    } catch (RuntimeException e) {
                        jsonObject = null;
                    }
                    // A short body that is not a JSON object counts as success, not as a session
                    // error.
                    if (jsonObject == null)
                    {
                        return true;
                    }
                    // Example: a 20-byte body {"ErrorCode":"799"} reaches here, so the session is
                    // disabled and false is returned.
                    if ("799".equals(jsonObject.getString("ErrorCode")))
                    {
                        AesSession aesSession = request.getAesSession();
                        aesSession.setAvailable(false);
                        // Identity check, so only the manager's current session triggers
                        // clearSession; getAesSession may itself call clearSession if its session
                        // is no longer valid.
                        if (aesSession == RsaSupportManager.getInstance().getAesSession())
                        {
                            RsaSupportManager.getInstance().clearSession();
                        }
                        // Detaching the session and the AES flag makes the request carry no
                        // session on a later attempt.
                        request.setAesSession(null);
                        request.setAesNecessary(false);
                        return false;
                    }
                }
            }

            return true;
        }
    }

    public static String getProcessConfig(BaseRequestOption requestOption) {
        // The request is ignored; every caller gets the same default.
        return ProcessConfig.DEFAULT_PROCESS;
    }

    public static final synchronized RsaSupportManager getInstance()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 6283, new Class[0], RsaSupportManager.class);
        if (result.isSupported) {
            return (RsaSupportManager)result.result;
        } else {
            if (instance == null) {
                instance = new RsaSupportManager();
            }
            return instance;
        }
    }

    public static void addSessionHeaders(BaseRequestOption requestOption, Map<String, String> headers) {

        if (PatchProxy.proxy(new Object[]{requestOption, headers}, (Object)null, changeQuickRedirect, true, 6288, new Class[]{BaseRequestOption.class, Map.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // With a session, only sessionkey is written; the timer and encryptresp headers are
            // left as they are.
            if (requestOption.getAesSession() != null)
            {
                headers.put("sessionkey", requestOption.getAesSession().getSessionKey());
            }
            else
            {
                headers.remove("sessionkey");
                headers.remove("*timer");
                headers.remove("encryptresp");
            }
        }
    }

    public void registerSessionListener(RsaSupportService.AesSessionListener aesSessionListener, long timeout) {

        if (PatchProxy.proxy(new Object[]{aesSessionListener,  new Long(timeout)}, this, changeQuickRedirect, false, 6284, new Class[]{RsaSupportService.AesSessionListener.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // The timeout is passed to the service unchanged; its meaning is defined there.
            service.addSessionListener(aesSessionListener, timeout);
        }
    }

    public void stopSessionService()
    {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            this.service.clearNegoConfig();
        }
    }

    /**
     * @brief 获取Session，必要时获取新的Session
     */
    public AesSession getAesSession()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6286, new Class[0], AesSession.class);
        if (result.isSupported) {
            return (AesSession)result.result;
        } else {
            // A missing or invalid session yields null, and clearSession asks the service for a
            // new one only if it is idle, so callers must handle null while a session is pending.
            AesSession localAesSession = service.getSession();
            if ((localAesSession == null) || (!AesSession.isSessionValid(localAesSession)))
            {
                clearSession();
                localAesSession = null;
            }
            return localAesSession;
        }
    }

    /**
     * @param url
     * @brief 设置获取Session的服务器Url地址
     */
    public void setBaseUrl(String url) {

        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6291, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (!TextUtils.isEmpty(url)) {
            service.setBaseUrl(url);
        }
    }

    /**
     * @param request
     * @brief 把Session和aesNecessary的信息填入请求参数
     */
    public void attachAesSession(BaseRequestOption request) {

        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 6287, new Class[]{BaseRequestOption.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Both conditions must hold: requests not already flagged, or actions the service
            // rejects, are left unchanged. The attached session can be null when no valid one
            // exists.
            if ((request.isAesNecessary()) && (this.service.isActionAllowed(request.getAction()))) {
                request.setAesNecessary(true);
                request.setAesSession(RsaSupportManager.getInstance().getAesSession());
            }
        }
    }

    public void clearSession() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6285, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Nothing is reset here; clearing means asking the service to request a session when
            // it is idle.
            this.service.requestSessionIfIdle();
        }
    }

}
