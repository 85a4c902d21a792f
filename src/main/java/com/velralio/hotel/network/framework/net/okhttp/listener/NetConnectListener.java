/*
 * Records per-call network timings from OkHttp's EventListener callbacks. Each handled callback
 * asks ELongOkHttp.getInstance().getLogEntity(call) for the call's NetLogEntity and, when one
 * exists, stamps System.currentTimeMillis() into the matching field; a call without an entity is
 * skipped without error. The stamps are raw clock times, except the first-package value, and
 * NetLogEntity.getLog later turns pairs of them into durations. Callbacks with empty bodies record
 * nothing.
 */
package com.velralio.hotel.network.framework.net.okhttp.listener;

import com.velralio.hotel.network.framework.net.dns.Tools;
import com.velralio.hotel.network.framework.net.okhttp.ELongOkHttp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * 网络连接监听器，记录请求的DNS / TCP / SSL 建立时间
 */

public class NetConnectListener extends EventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void callStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 5931, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is read from the request three times: host is whatever Tools.getHost returns for
        // the full URL string, and path comes from java.net.URL.getPath.
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            // Wall-clock time, so a system clock change during a call skews every duration derived
            // from these stamps.
            entity.setStartCallTime(System.currentTimeMillis());
            entity.setHost(Tools.getHost(call.request().url().url().toString()));
            entity.setPath(call.request().url().url().getPath());
            entity.setUrl(call.request().url().url().toString());
        }
    }

    /**
     * OkHttp raises DNS events only when it must open a new connection; when a pooled connection
     * is reused, the DNS, connect and secure-connect fields keep their default 0 and getLog
     * reports those durations as 0.
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        if (PatchProxy.proxy(new Object[]{call, domainName}, this, changeQuickRedirect, false, 5934, new Class[]{Call.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setDnsStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (PatchProxy.proxy(new Object[]{call, domainName,inetAddressList}, this, changeQuickRedirect, false, 5935, new Class[]{Call.class, String.class,java.util.List.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setDnsEndTime(System.currentTimeMillis());
        }
    }

    /**
     * If several routes are tried, each attempt overwrites the start time, so only the last
     * attempt is timed.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress,proxy}, this, changeQuickRedirect, false, 5936, new Class[]{Call.class, InetSocketAddress.class,Proxy.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setConnectStarTime(System.currentTimeMillis());
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 5939, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setSecureConnectStartTime(System.currentTimeMillis());
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (PatchProxy.proxy(new Object[]{call, handshake}, this, changeQuickRedirect, false, 5940, new Class[]{Call.class, Handshake.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setSecureConnectEndTime(System.currentTimeMillis());
        }
    }

    /**
     * Stores an elapsed time rather than a timestamp: a call started at 1000 ms whose headers
     * begin arriving at 1250 ms gets 250. If no start time was recorded, startCallTime is still 0
     * and the raw clock value is stored instead.
     */
    @Override
    public void responseHeadersStart(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 5941, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setFirstPackageTime(System.currentTimeMillis()-entity.getStartCallTime());
        }
    }

    /**
     * Runs for reused as well as new connections, so the TLS version is recorded even when no
     * handshake events fire for this call; a plain HTTP connection has no handshake and leaves the
     * version null.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (PatchProxy.proxy(new Object[]{call, connection}, this, changeQuickRedirect, false, 5942, new Class[]{Call.class, Connection.class}, Void.TYPE).isSupported) {
            return;
        }
        Handshake handshake = connection.handshake();
        if (handshake != null) {
            TlsVersion tlsVersion = handshake.tlsVersion();
            if (tlsVersion != null) {
                NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
                if(entity!=null){
                    entity.setTlsVersion(tlsVersion.javaName());
                }
            }
        }
    }

    /**
     * OkHttp ends each call with either callEnd or callFailed, so both set the same end time and
     * resptime covers failed calls too.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        if (PatchProxy.proxy(new Object[]{call, ioe}, this, changeQuickRedirect, false, 5933, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setEndCallTime(System.currentTimeMillis());
        }
    }

    /**
     * A failed attempt also stamps connectEndTime, so tcptime in getLog includes failed connection
     * attempts.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress,proxy,protocol,ioe}, this, changeQuickRedirect, false, 5938, new Class[]{Call.class, InetSocketAddress.class,Proxy.class,Protocol.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setConnectEndTime(System.currentTimeMillis());
        }
    }
    @Override
    public void callEnd(Call call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 5932, new Class[]{Call.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setEndCallTime(System.currentTimeMillis());
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (PatchProxy.proxy(new Object[]{call, inetSocketAddress,proxy,protocol}, this, changeQuickRedirect, false, 5937, new Class[]{Call.class, InetSocketAddress.class,Proxy.class,Protocol.class}, Void.TYPE).isSupported) {
            return;
        }
        NetLogEntity entity = ELongOkHttp.getInstance().getLogEntity(call);
        if(entity!=null){
            entity.setConnectEndTime(System.currentTimeMillis());
        }
    }

    /**
     * This and the remaining overrides are empty, so connection release and request or response
     * header and body events leave the entity unchanged.
     */
    @Override
    public void connectionReleased(Call call, Connection connection) {
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
    }

    @Override
    public void requestBodyStart(Call call) {
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
    }

    @Override
    public void requestHeadersStart(Call call) {
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
    }

    @Override
    public void responseBodyStart(Call call) {
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
    }

}
