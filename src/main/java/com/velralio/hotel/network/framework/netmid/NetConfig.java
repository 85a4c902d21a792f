/*
 * Holds the network layer's global settings in static fields and offers URL helpers built on them.
 * init stores the context, initializes NetFrameworkManager, and registers a receiver for
 * connectivity broadcasts. init checks debugOn, so setDebugOn must run before it for the debug
 * request manager to be created. rewriteHost, toHttps and isPriorityRequest read the host lists
 * below, plus experiment results fetched through RemoteService. Most setters write straight into
 * ProcessConfig, TimeoutConfig or BaseProcess.
 */
package com.velralio.hotel.network.framework.netmid;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.base.utils.LogUtil;
import com.velralio.hotel.network.framework.net.TimeoutConfig;
import com.velralio.hotel.network.framework.net.debug.DebugReqManager;
import com.velralio.hotel.network.framework.net.dns.DNSInterface;
import com.velralio.hotel.network.framework.net.dns.Tools;
import com.velralio.hotel.network.framework.net.driver.NetFrameworkManager;
import com.velralio.hotel.network.framework.net.okhttp.request.OkRequest;
import com.velralio.hotel.network.framework.net.util.ConnectivityReceiver;
import com.velralio.hotel.network.framework.netmid.process.BaseProcess;
import com.velralio.hotel.network.framework.netmid.process.ISessionClient;
import com.velralio.hotel.network.framework.netmid.process.ProcessConfig;
import com.velralio.hotel.network.lib.net.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络包配置
 */
public class NetConfig {
    /**
     * Consulted by PatchProxy.proxy; when the proxy reports isSupported, the method returns its
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context context;
    private static boolean debugOn = false;
    /**
     * Empty means not fetched yet; isDomainSwitchOn fetches it again on each call for as long as
     * it stays empty.
     */
    private static String domainSwitch = "";
    public static String defaultHost = "api-primary.example";
    private static boolean gzipEnabled = true;
    public static String remoteConfigValue;
    private static DNSInterface dnsInterface;

    private static boolean useHttps;
    /**
     * Static initializers run in textual order, so defaultHost is already set when this block adds
     * it.
     */
    private static List<String> httpsHosts = new ArrayList<String>();
    static {
        // Removing the scheme leaves the host with its trailing slash, which toHttps matches by
        // substring.
        httpsHosts.add("http://api-legacy.example/".replace("http://", ""));
        httpsHosts.add(defaultHost);
        httpsHosts.add("guard.example");
    }


    //需要优先处理的请求列表
    private static List<String> priorityUrls = new ArrayList<String>();
    static {
        priorityUrls.add("guard.example");
        priorityUrls.add("log1.example");
        priorityUrls.add("log.example");
        priorityUrls.add("/mtools/uploadMvtLog");
        priorityUrls.add("/mtools/abtesting/app/shunt/result");
    }




    /**
     * When the switch is on and the host from Tools.getHost is a substring of the legacy address,
     * every occurrence of that host in the URL becomes defaultHost; other URLs are returned
     * unchanged.
     */
    public static String rewriteHost(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 6037,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(isDomainSwitchOn() && !TextUtils.isEmpty(url)){
            String host = Tools.getHost(url);
            if("http://api-legacy.example/".contains(host)){
                url = url.replace(host,defaultHost);
            }
        }
        return url;
    }


    public static Context getContext() {
        return context;
    }

    public static DNSInterface getDnsInterface() {
        return dnsInterface;
    }

    public static String toHttps(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 6038,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(isHttpsAllowed() && !TextUtils.isEmpty(url)){
            for(String host:httpsHosts){
                if(url.contains(host)){
                    url = url.replace("http://", "https://");
                    break;
                }
            }
        }
        return url;
    }


    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6031,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        setContext(context);
        NetFrameworkManager.getInstance().init(context);
        registerConnectivityReceiver(context);
        // Read at call time, so turning debug on after init does not create the debug manager.
        if(debugOn){
            DebugReqManager.getInstance(context);
        }
    }

    public static void loadRemoteConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6033, new Class[0], void.class).isSupported) {
            return;
        }
        // Stored for other readers; nothing in this class reads it.
        remoteConfigValue = RemoteService.getAbResultName("20200827_anzhuoruowang");
    }


    /**
     * 是否允许域名统一切换
     */
    public static boolean isDomainSwitchOn(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6036, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(TextUtils.isEmpty(domainSwitch)){
            domainSwitch = RemoteService.getAbResultName("20200709_androiddomainswitch");
        }
        return "A".equals(domainSwitch);
    }

    public static boolean isDebugOn() {
        return debugOn;
    }

    public static boolean isHttpsAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6035, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Always returns true after logging an empty message, so only the host list decides in
        // toHttps.
        LogUtil.info("");
        return true;

    }


    /**
     * 是否是优先处理的请求
     */
    public static boolean isPriorityRequest(OkRequest okRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{okRequest}, null, changeQuickRedirect, true, 6034,
                new Class[]{OkRequest.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(okRequest != null){
            String url = okRequest.getReqOption().getUrl();
            if(!TextUtils.isEmpty(url)){
                for(String key:priorityUrls){
                    if(url.contains(key)){
                        return true;
                    }
                }
            }
            int quneLev = okRequest.getReqOption().getQueneLev();
            if(quneLev == 1 || quneLev == 0 || quneLev == 4){
                return true;
            }
        }
        return false;
    }

    public static boolean isGzipEnabled() {
        return gzipEnabled;
    }

    /**
     * Each call registers a new receiver, so calling it twice gives two receivers for the same
     * broadcast.
     */
    public static void registerConnectivityReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6032,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        ConnectivityReceiver mConnectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(mConnectivityReceiver, filter);
    }

    /**
     * A null or empty key is logged and ignored, leaving the previous ProcessConfig.apiKey in
     * place.
     */
    public static void setApiKey(String apikey){
        if (PatchProxy.proxy(new Object[]{apikey}, null, changeQuickRedirect, true, 6040, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if(apikey==null||apikey.length()==0){
            Log.e("HttpConfig","Illigal Api Key!");
        }else{
            ProcessConfig.apiKey = apikey;
        }
    }
    /**
     * A null or empty value is logged and ignored, keeping the previous compressType.
     */
    public static void setCompressType(String compresstype){
        if (PatchProxy.proxy(new Object[]{compresstype}, null, changeQuickRedirect, true, 6041, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if(compresstype==null||compresstype.length()==0){
            Log.e("HttpConfig","Illigal Compress Type!");
        }else{
            ProcessConfig.compressType = compresstype;
        }
    }

    public static void setContext(Context context) {
        NetConfig.context = context;
    }

    public static void setDebugOn(boolean debugOn) {
        NetConfig.debugOn = debugOn;
    }

    public static void setDnsInterface(DNSInterface dnsInterface) {
        NetConfig.dnsInterface = dnsInterface;
    }
    /**
     * Stored without range checks.
     */
    public static void setTimeout(int baseTimeout){
        TimeoutConfig.baseTimeout=baseTimeout;
    }
    public static void setHttps(boolean https){
        useHttps=https;
    }

    public static void setCompress(boolean isCompress){
        ProcessConfig.isCompress=isCompress;
    }

    public static void setGzipEnabled(boolean newGzip) {
        gzipEnabled = newGzip;
    }

    public static void setSessionClient(ISessionClient iSessionClient) {
        if (PatchProxy.proxy(new Object[]{iSessionClient}, null, changeQuickRedirect, true, 6039,
                new Class[]{ISessionClient.class}, void.class).isSupported) {
            return;
        }
        BaseProcess.setSessionClient(iSessionClient);
    }

    public static void setTraceId(String traceId){
        ProcessConfig.traceId = traceId;
    }


    /**
     * Returns the host unchanged.
     */
    public static String passThrough(String originHost) {
        return originHost;
    }
}
