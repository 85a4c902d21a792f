package com.velralio.hotel.network.framework.netmid.process;

import android.os.Build;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.hotel.network.framework.net.util.NetUtils;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.rsasupport.RsaSupportManager;
import com.velralio.hotel.network.lib.net.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BaseProcess implements IProcess {
    /**
     * Positional placeholders: action, compress formatted by %b as true or false, and randomId;
     * version is fixed at 1.2 and the string ends in req= so a payload can follow.
     */
    public static final String actionFormat = "action=%1$s&compress=%2$b&randomId=%3$s&version=1.2&req=";
    /**
     * Used by ProcessDelete: the URL-encoded encrypted body fills req and the traceId fills
     * randomId.
     */
    public static final String queryFormat = "?req=%1$s&randomId=%2$s";
    /**
     * Static, so one client serves every instance; set through setSessionClient. The getters below
     * return null when it is unset, but addHeaders dereferences it directly.
     */
    public static ISessionClient sessionClient;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on each addHeaders call, so it belongs to the latest request this instance
     * processed.
     */
    public String traceId;
    /**
     * HTTP method code copied onto every option this instance processes.
     */
    private int method;

    public BaseProcess(int method) {
        this.method = method;
    }

    public static final void setSessionClient(ISessionClient iSessionClient) {
        sessionClient = iSessionClient;
    }

    /**
     * Passes the client's device id through DeviceInfoUtil.decodeAndroidId; null when no session
     * client is set.
     */
    public static final String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6054, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ISessionClient iSessionClient = sessionClient;
        if (iSessionClient != null) {
            return DeviceInfoUtil.decodeAndroidId(iSessionClient.getDeviceId());
        }
        return null;
    }

    public static final String getImei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6055, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ISessionClient iSessionClient = sessionClient;
        if (iSessionClient != null) {
            return iSessionClient.getIMEI();
        }
        return null;
    }

    /**
     * Source of the SessionToken header; null when no session client is set.
     */
    private static final String getSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6053, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ISessionClient iSessionClient = sessionClient;
        if (iSessionClient != null) {
            return iSessionClient.getSession();
        }
        return null;
    }

    /**
     * Uses the proxy's version when sessionClient is a SessionClientProxy with a non-empty
     * version; otherwise, including when no client is set, the app version name from
     * BaseAppInfoUtil.
     */
    public static String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6052, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ISessionClient iSessionClient = sessionClient;
        return (!(iSessionClient instanceof SessionClientProxy) || TextUtils.isEmpty(((SessionClientProxy) iSessionClient).getVersion())) ? BaseAppInfoUtil.getVersionName() : ((SessionClientProxy) sessionClient).getVersion();
    }

    private void forceHttps(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6050, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = requestOption.getHusky().getUrl();
        if (!requestOption.isHttps() || !url.startsWith("http://")) {
            return;
        }
        requestOption.getHusky().setUrl(url.replace("http://", "https://"));
    }

    private void setRequestMethod(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6049, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        requestOption.setMethod(this.method);
    }

    private void setQueueLevel(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6048, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        // The level comes from the husky, overriding any level already set on the option.
        requestOption.setQueneLev(requestOption.getHusky().getQueneLev());
    }

    /**
     * Returns RsaSupportManager's config for this option; ProcessDelete passes it as the key
     * argument to ProcessUtils.encrypt.
     */
    public String rsaEncrypt(RequestOption requestOption) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6056, new Class[]{RequestOption.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return RsaSupportManager.getProcessConfig(requestOption);
    }

    public void addHeaders(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6051, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new map per call, seeded with a copy of the base headers, so the puts and removes
        // below leave HttpHeader's cached map untouched.
        HashMap map = new HashMap();
        map.putAll(HttpHeader.getHeaders());
        // Regenerated per call; kept on the instance for subclasses and also sent as the TraceId
        // header.
        this.traceId = UUID.randomUUID().toString();
        map.put("TraceId", this.traceId);
        map.put("compress", requestOption.getCompress());
        map.put("Content-Type", "application/x-www-form-urlencoded");
        map.put("Accept-Charset", "utf-8");
        map.put("SessionToken", getSession());
        map.put("DeviceId", getDeviceId());
        map.put("Guest_DeviceId", DeviceInfoUtil.getGuestDeviceId());
        map.put("isGuest", "" + BaseAppInfoUtil.isDeviceAvailable());
        // From here sessionClient is dereferenced without a null check, so setSessionClient must
        // be called before any request is processed or a NullPointerException is thrown.
        map.put("UserTraceId", sessionClient.getUserTraceId());
        map.put("Guid", sessionClient.getIMEI());
        map.put("PhoneBrand", NetUtils.sanitizeHeaderValue(Build.BRAND));
        map.put("PhoneModel", NetUtils.sanitizeHeaderValue(Build.MODEL));
        map.put("Network", NetUtils.getCarrierName(NetConfig.getContext()));
        map.put("longitude", "" + sessionClient.getLongitude());
        map.put("latitude", "" + sessionClient.getLatitude());
        ISessionClient iSessionClient = sessionClient;
        // The proxy's non-empty refId wins; otherwise the app channel from RemoteService is sent.
        if ((iSessionClient instanceof SessionClientProxy) && !TextUtils.isEmpty(((SessionClientProxy) iSessionClient).getRefId())) {
            map.put("refid", ((SessionClientProxy) sessionClient).getRefId());
        } else {
            map.put("refid", RemoteService.getAppChannel2());
        }
        // Each optional field below is put only when non-empty and removed otherwise, so no empty
        // value, nor one carried over from the base headers, is sent.
        if (!TextUtils.isEmpty(sessionClient.getOuterFrom())) {
            map.put("OuterFrom", sessionClient.getOuterFrom());
        } else {
            map.remove("OuterFrom");
        }
        if (!TextUtils.isEmpty(sessionClient.getInnerFrom())) {
            map.put("InnerFrom", sessionClient.getInnerFrom());
        } else {
            map.remove("InnerFrom");
        }
        if (!TextUtils.isEmpty(sessionClient.getChannel())) {
            map.put("Channel", sessionClient.getChannel());
        } else {
            map.remove("Channel");
        }
        if (!TextUtils.isEmpty(sessionClient.getChanneldId())) {
            map.put("ChId", sessionClient.getChanneldId());
        } else {
            map.remove("ChId");
        }
        if (!TextUtils.isEmpty(sessionClient.getMvtInfo())) {
            map.put("MvtConfig", sessionClient.getMvtInfo());
        } else {
            map.remove("MvtConfig");
        }
        if (!TextUtils.isEmpty(sessionClient.getCoorsys())) {
            map.put("coorsys", sessionClient.getCoorsys());
        } else {
            map.remove("coorsys");
        }
        if (!TextUtils.isEmpty(sessionClient.getPositioning())) {
            map.put("positioning", sessionClient.getPositioning());
        } else {
            map.remove("positioning");
        }
        if (!TextUtils.isEmpty(sessionClient.getLocationCityId())) {
            map.put("locationcityid", sessionClient.getLocationCityId());
        } else {
            map.remove("locationcityid");
        }
        // Overwrites the ChannelId copied from the base headers: the client's channel id when
        // non-empty, otherwise the fixed fallback, unlike ChId above, which is removed instead.
        if (!TextUtils.isEmpty(sessionClient.getChanneldId())) {
            map.put("ChannelId", sessionClient.getChanneldId());
        } else {
            map.put("ChannelId", "ewandroid");
        }
        // ProcessConfig.traceId is separate from this.traceId and is sent only when non-empty.
        if (!TextUtils.isEmpty(ProcessConfig.traceId)) {
            map.put("saviortraceid", ProcessConfig.traceId);
        }
        // Put without an emptiness check, so a null dimension is stored as a null value, which
        // HashMap allows.
        map.put("dimension", sessionClient.getDimension());
        ISessionClient smDeviceClient = sessionClient;
        // These SessionClientProxy extras are added only when present and non-empty; a plain
        // ISessionClient never yields them.
        if ((smDeviceClient instanceof SessionClientProxy) && !TextUtils.isEmpty(((SessionClientProxy) smDeviceClient).getSmDeviceId())) {
            map.put("SMDeviceId", ((SessionClientProxy) sessionClient).getSmDeviceId());
        }
        ISessionClient fptClient = sessionClient;
        if ((fptClient instanceof SessionClientProxy) && !TextUtils.isEmpty(((SessionClientProxy) fptClient).getFpt())) {
            map.put("FPT", ((SessionClientProxy) sessionClient).getFpt());
        }
        ISessionClient memberClient = sessionClient;
        if ((memberClient instanceof SessionClientProxy) && !TextUtils.isEmpty(((SessionClientProxy) memberClient).getMemberId())) {
            map.put("memberid", ((SessionClientProxy) sessionClient).getMemberId());
        }
        // A fixed default is put first and replaced only by a non-empty cloud type from a
        // SessionClientProxy.
        map.put("cloudType", "eLong");
        ISessionClient cloudTypeClient = sessionClient;
        if ((cloudTypeClient instanceof SessionClientProxy) && !TextUtils.isEmpty(((SessionClientProxy) cloudTypeClient).getCloudType())) {
            map.put("cloudType", ((SessionClientProxy) sessionClient).getCloudType());
        }
        // Version replaces the base header's app version with getVersion(), which may be the
        // proxy's value, while versionnumber always carries the app version name.
        map.put("Version", getVersion());
        map.put("versionnumber", BaseAppInfoUtil.getVersionName());
        ISessionClient memberIdNewClient = sessionClient;
        if ((memberIdNewClient instanceof SessionClientProxy) && !TextUtils.isEmpty(((SessionClientProxy) memberIdNewClient).getMemberIdNew())) {
            map.put("memberIdNew", ((SessionClientProxy) sessionClient).getMemberIdNew());
        }
        ISessionClient duhuClient = sessionClient;
        if ((duhuClient instanceof SessionClientProxy) && !TextUtils.isEmpty(((SessionClientProxy) duhuClient).getDuhuId())) {
            map.put("DuhuId", ((SessionClientProxy) sessionClient).getDuhuId());
        }
        ISessionClient secTokenClient = sessionClient;
        if ((secTokenClient instanceof SessionClientProxy) && !TextUtils.isEmpty(((SessionClientProxy) secTokenClient).getSecToken())) {
            map.put("sec-token", ((SessionClientProxy) sessionClient).getSecToken());
        }
        // The finished map replaces the option's headers.
        requestOption.setHttpHeader(map);
    }

    @Override // com.velralio.hotel.network.framework.netmid.process.IProcess
    public void process(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6047, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        setQueueLevel(requestOption);
        setRequestMethod(requestOption);
        // Runs on the husky URL before subclasses append the name to it, so the final URL keeps
        // the upgraded scheme.
        forceHttps(requestOption);
        addHeaders(requestOption);
        RsaSupportManager.getInstance().attachAesSession(requestOption);
    }
}
