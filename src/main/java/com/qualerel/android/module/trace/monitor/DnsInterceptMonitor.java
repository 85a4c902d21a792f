/*
 * Checks a fixed list of hosts for TLS failures and reports the failing ones as a "hijacking"
 * event. startDetection schedules a single run five seconds later on a new Timer thread. That run
 * requests each host over HTTPS and collects the SSL error message per host. Only if at least one
 * host fails does it store them under "errorInfo" and hand itself to Reporter. It implements
 * IMonitor directly, so it has no "cid" entry, and its data level goes from 2 to 3 once a failure
 * is seen.
 */
package com.qualerel.android.module.trace.monitor;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.date.DateGetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个简单的DNS劫持检测类
 * <p/>
 */
public class DnsInterceptMonitor implements IMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by the timer run, and only ever set to true; once a host has failed it stays
     * true for later runs on the same instance.
     */
    private boolean hijacked = false;
    private ArrayList<String> hosts = new ArrayList<>();
    /**
     * Values are Object so that the per-host error map can sit beside the string entries.
     */
    private Map<String, Object> data;
    private static final String KEY_LEVEL = "level";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TIME = "time";
    private static final String KEY_ERROR_INFO = "errorInfo";

    public DnsInterceptMonitor() {
        //初始化比检查的Host
        hosts.add("m.travelsite.example");
        hosts.add("app.travelsite.example");
        hosts.add("appnew.travelsite.example");
        hosts.add("pic3.static-cdn.example");
        hosts.add("pic4.static-cdn.example");
        hosts.add("pic5.static-cdn.example");
        hosts.add("shouji.mobile-cdn.example");
        hosts.add("shouji1.mobile-cdn.example");
        hosts.add("js.static-cdn.example");
        hosts.add("css.static-cdn.example");
        hosts.add("file.static-cdn.example");
        hosts.add("img1.static-cdn.example");
        hosts.add("www.travelsite.example");
        hosts.add("servicegw.travelsite.example");
        hosts.add("vstgif.mobile-cdn.example");
        hosts.add("wx.static-cdn.example");
        hosts.add("gny.travelsite.example");
        hosts.add("mobileapi.api-host.example");
        hosts.add("mobileapi.travelsite.example");
        hosts.add("wx.mobile-cdn.example");
        hosts.add("jr.travelsite.example");
        data=new HashMap<>();
        //默认添加当前时间
        data.put(KEY_TIME, String.valueOf(DateGetter.getInstance().getCurrentTime()));

    }

    /**
     * 启动劫持检测
     */
    public void startDetection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //延迟5秒钟进行检测
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27971, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                List<Protocol> protocols = new OkHttpClient().protocols();
                // Every host is requested through the client returned by
                // NBSOkHttp3Instrumentation.init().
                OkHttpClient client = NBSOkHttp3Instrumentation.init();
                Map errorInfo=new HashMap();
                // Hosts are checked one after another on the timer thread, each with a blocking
                // request.
                for (String host : hosts) {
                    String error = checkHost(client, host);
                    // Only SSL failures count: checkHost returns null both on success and on other
                    // I/O errors, so an unreachable host does not mark a hijack.
                    if (error != null) {
                        errorInfo.put(host,error);
                        hijacked = true;
                    }
                }
                //如果发生劫持
                if(hijacked){
                    data.put(KEY_ERROR_INFO, errorInfo);
                    report();
                }
            }
        }, 5000);
    }

    private String checkHost(OkHttpClient client, String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{client, host}, this, changeQuickRedirect, false, 27968, new Class[]{OkHttpClient.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //检查Host是否劫持
        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host(host)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        try {
            Response response = client.newCall(request).execute();
            response.close();
        } catch (SSLException e) {
            Log.e("DNS", e.getMessage(), e);
            return e.getMessage();
        } catch (IOException e) {
            Log.e("DNS", e.getMessage(), e);
        }
        return null;
    }


    @Override
    public Object getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27969, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        //在数据上报前执行数据填充.
        data.put(KEY_LEVEL, String.valueOf(getDataLevel()));
        data.put(KEY_TYPE, getType());
        return data;
    }

    @Override
    public int getDataLevel() {
        //发生劫持时等级为3，否则为2
        return hijacked?3:2;
    }

    /**
     * Goes through Reporter.report, so the event is dropped if, five seconds after startDetection,
     * Reporter is not started or the app is in the background.
     */
    public void report() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Reporter.getInstance().report(this);
    }

    public String getType() {
        return "hijacking";
    }
}
