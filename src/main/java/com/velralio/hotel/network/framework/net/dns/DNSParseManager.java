/*
 * Holds a process-wide table of domain-to-IP mappings and answers which address a hostname should
 * be sent to. The table is parsed from the JSON config supplied by NetConfig's DNS interface, or
 * from an embedded default when that config is empty. getInstance must run first, because only the
 * constructor and reloadConfig load it. Ping tests run on fresh threads and HTTP tests on one
 * shared daemon timer, both walking whatever table is current, while recordFailure, reset and
 * setOpen decide whether callers should use the table at all.
 */
package com.velralio.hotel.network.framework.net.dns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velralio.hotel.network.framework.net.dns.entity.DomainIPs;
import com.velralio.hotel.network.framework.net.dns.entity.DomainRoot;
import com.velralio.hotel.network.framework.netmid.NetConfig;

import java.util.Timer;
import java.util.TimerTask;

public class DNSParseManager {
    private static final String ipListKey = "ElongIPList";
    private static volatile DNSParseManager instance = null;
    private static volatile Timer timer = null;
    private static TimerTask timerTask = null;
    /**
     * Failures since the last reset; once it reaches 2, available turns false.
     */
    private static int failCount = 0;
    /**
     * Caller-controlled switch set through setOpen; unlike available, reset does not restore it.
     */
    private static boolean open = true;
    private static boolean available = true;
    private static Context context = null;
    private static volatile DomainRoot domainRoot = null;
    private static final String TAG = "DNSParseManager";
    private static final long PERIOD_MS = 1 * 30 * 1000;//30秒
    private static final long DELAY_MS = 1 * 5 * 1000;//5秒

    private DNSParseManager() {
        // The table is loaded before getInstance publishes the instance, because instance is
        // assigned only after this constructor returns.
        initConfig();
        //允许设置Host等受限请求头
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
    }

    /**
     * 记录DNS解析失败
     */
    public static void recordFailure() {
        // Once disabled, further failures are ignored, so failCount stays at 2 until reset. For
        // example, the first failure gives 1 and keeps DNS available, and the second gives 2 and
        // disables it.
        if (!available)
            return;

        failCount++;
        if (failCount >= 2) available = false;
    }

    /**
     * A null or empty config falls back to the embedded default. Malformed JSON is logged and
     * yields null, which isAvailable reports as unavailable and resolveHost treats as having no
     * mapping.
     */
    private static DomainRoot parseConfig(String config) {
        DomainRoot result = null;
        if (TextUtils.isEmpty(config)) {
            result = defaultConfig();
        } else {
            try {
                result = JSON.parseObject(config, DomainRoot.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return result;
    }

    private static DomainRoot defaultConfig() {
        DomainRoot result = null;
        try {
            // Embedded fallback listing one domain with two candidate IPs.
            result = JSON.parseObject("{\"IPLists\":[{\"Domain\":\"api.service.example\",\"IPS\":[{\"IP\":\"203.0.113.10\",\"SwitchStatus\":601},{\"IP\":\"203.0.113.20\",\"SwitchStatus\":602}]}]}", DomainRoot.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return result;
    }

    public static DomainRoot getDomainRoot() {
        return domainRoot;
    }

    /**
     * Double-checked lazy singleton that keeps the application context of the first successful
     * call. Later calls ignore their argument, so a null context throws only when no instance
     * exists yet.
     */
    public static DNSParseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DNSParseManager.class) {
                if (instance == null) {
                    if (context != null) {
                        DNSParseManager.context = context.getApplicationContext();
                        instance = new DNSParseManager();
                    } else {
                        throw new RuntimeException("DNSParseManager 初始化异常 context is null !");
                    }
                }
            }
        }

        return instance;
    }

    /**
     * DNS是否可用
     */
    public static boolean isAvailable() {
        // An empty but non-null IP list still counts as available here.
        return open && available && getDomainRoot() != null && getDomainRoot().getIPLists() != null;
    }

    private void initConfig() {
        if (NetConfig.getDnsInterface() != null) {
            domainRoot = parseConfig(NetConfig.getDnsInterface().getDNSConfig());
        }
    }

    /**
     * 重置DNS可用状态
     */
    public static void reset() {
        // Re-enables the table and re-runs the ping tests on the current one.
        available = true;
        failCount = 0;
        startPingTests();
    }

    public static void updateIp(String oldIp, String newIp) {
    }

    /**
     * 解析域名
     */
    public static String resolveHost(String host) {
        // Empty input gives null. IP literals, and any host when no non-empty table is loaded,
        // pass through unchanged. For a matching domain the first entry found wins, and the host
        // itself is returned if that entry has no best result yet.
        if (TextUtils.isEmpty(host)) return null;
        DomainRoot domainRoot = getDomainRoot();

        if (domainRoot != null && domainRoot.getIPLists() != null && !domainRoot.getIPLists().isEmpty()) {
            if (Tools.isIpAddress(host)) return host;

            for (DomainIPs domainIps : domainRoot.getIPLists()) {
                if (host.equals(domainIps.getDomain())) {
                    if (TextUtils.isEmpty(domainIps.getBestResult())) return host;
                    return domainIps.getBestResult();

                }
            }
        }

        return host;
    }

    public static void setOpen(boolean open) {
        DNSParseManager.open = open;
    }

    public static void setDomainRoot(DomainRoot domainRoot) {
        DNSParseManager.domainRoot = domainRoot;
    }

    public static void startPingTests() {
        runPingTests();
    }

    /**
     * Replaces the whole table, possibly with null on malformed JSON, then pings it. The HTTP
     * timer picks up the new table on its next run because it rereads getDomainRoot.
     */
    public void updateConfig(String dnsConfig) {
        setDomainRoot(parseConfig(dnsConfig));
        runPingTests();
    }

    public static void reloadConfig() {
        if (instance != null) {
            if (NetConfig.getDnsInterface() != null) {
                instance.updateConfig(NetConfig.getDnsInterface().getDNSConfig());
            }
        }
    }

    /**
     * Calling this again repeats the ping pass but adds no second timer.
     */
    public void start2() {
        runPingTests();
        startHttpTests();
    }

    private static void runPingTests() {
        // The table is captured before the thread starts, so a concurrent setDomainRoot does not
        // affect this pass.
        final DomainRoot root = getDomainRoot();
        if (root != null && root.getIPLists() != null && !root.getIPLists().isEmpty()) {
            new Thread() {
                @Override
                public void run() {
                    for (DomainIPs ip : root.getIPLists()) {
                        ip.pingTest();
                    }
                }
            }.start();
        }
    }

    private static synchronized void startHttpTests() {
        if (timer == null) {
            // Daemon timer, so it does not keep the process alive. The first run comes after 5
            // seconds and then repeats every 30 seconds.
            timer = new Timer(true);
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    final DomainRoot root = getDomainRoot();
                    if (root == null || root.getIPLists() == null) return;
                    for (DomainIPs domainIPs : root.getIPLists()) {
                        domainIPs.httpTest();
                    }
                }
            };

            timer.schedule(timerTask, DELAY_MS, PERIOD_MS);
        }
    }
}
