/*
 * Chooses the endpoint the client should talk to. retrieveAsync starts retrieve on a new thread,
 * which loads a DnsPack and, if it is complete, asks the domain plugins in fixed order for a
 * DnsInfo and stops at the first answer. Each domain plugin walks the pack's domains in order. The
 * IP-backed plugins have an IpPlugin scan that domain's patches, mostly by sending a heartbeat to
 * the patch IP with the domain as host. The result, or the default info when no plugin answers,
 * goes to the callback on the worker thread.
 */
package com.qualerel.dnsclient.process;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.heart.HeartBeat;
import com.qualerel.dnsclient.preset.DnsPack;
import com.qualerel.dnsclient.preset.DnsPatch;
import com.qualerel.dnsclient.process.DnsCallback.DnsInfo;
import com.qualerel.dnsclient.utils.CarrierMatcher;
import com.qualerel.net.exception.HttpException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class DnsProcessor {

    private final DnsClient client;
    private final HijackedPlugin hijackedPlugin;
    private final DomainPlugin[] domainPlugins;
    /**
     * Set under the lock in retrieveAsync and cleared by the worker thread when retrieve finishes,
     * so that a second retrieval cannot start while one is running.
     */
    private volatile boolean retrieving;

    public DnsProcessor(DnsClient client) {
        // Must be assigned before the plugins are built, because their constructors log through
        // the client.
        this.client = client;
        // Not part of domainPlugins; only LocalDnsDomainPlugin uses it.
        this.hijackedPlugin = new HijackedPlugin("Hijacked");
        // Order is priority: retrieve stops at the first plugin that returns a result, so local
        // DNS wins over heartbeat, then recommended, carrier and pool patches.
        this.domainPlugins = new DomainPlugin[]{
                new LocalDnsDomainPlugin("LocalDns"),
                new HeartbeatDomainPlugin("Heartbeat"),
                new CommonDomainPlugin("Recommend", new RecommendIpPlugin("Recommend")),
                new CommonDomainPlugin("Carrier", new CarrierIpPlugin("Carrier")),
                new CommonDomainPlugin("Pool", new PoolIpPlugin("Pool"))
        };
    }

    /**
     * 通过http协议，用主机IP访问接口
     *
     * @param ip     IP地址
     * @param domain http访问host Header
     */
    private boolean ipRequest(String ip, String domain) {
        // Success means sendHeartBeat returned without an HttpException; any unchecked exception
        // still propagates to the caller.
        try {
            log("------ipRequest : %s bind %s", ip, domain);
            HeartBeat.sendHeartBeat(ip, domain);
            return true;
        } catch (HttpException e) {
            return false;
        }
    }

    /**
     * 通过http协议，用域名访问接口
     *
     * @param domain 域名
     */
    private boolean domainRequest(String domain) {
        try {
            log("------domainRequest : %s", domain);
            // A null second argument sends the heartbeat straight to the domain, with no separate
            // host binding.
            HeartBeat.sendHeartBeat(domain, null);
            return true;
        } catch (HttpException e) {
            return false;
        }
    }

    /**
     * 使用本地DNS进行域名解析
     */
    public String resolveLocal(final String domain) {
        try {
            // Uses the system resolver; an unresolvable name is reported as null rather than
            // thrown.
            InetAddress inetAddress = InetAddress.getByName(domain);
            String host = inetAddress.getHostAddress();
            log("------LocalDnsParser : %s -> %s", domain, host);
            return host;
        } catch (UnknownHostException e) {
            log("------LocalDnsParser : %s -> %s", domain, "unknownHost");
            return null;
        }
    }

    public void retrieveAsync(final DnsCallback callback) {
        // Check and set happen under one lock, so concurrent callers start only one thread. A
        // caller that arrives while a retrieval is running returns at once, and its callback is
        // never invoked.
        synchronized (this) {
            if (retrieving) {
                return;
            }
            retrieving = true;
        }
        runAsync(new Runnable() {
            @Override
            public void run() {
                retrieve(callback);
            }
        });
    }

    private void retrieve(DnsCallback dnsCallback) {
        DnsPack pack = client.getLoader().loadPack();
        // With a missing or incomplete pack, no plugin runs and the callback is not called. The
        // flag is still cleared below.
        if (pack != null && pack.isComplete()) {
            log("====> Retrieve start !");
            DnsInfo result = null;
            for (int i = 0; i < domainPlugins.length; i++) {
                result = domainPlugins[i].resolve(pack);
                if (result != null) {
                    break;
                }
            }
            notifyCallback(dnsCallback, result == null ? DnsInfo.getDefault() : result);
        }
        // Cleared only after the callback returns, so if the callback calls retrieveAsync again,
        // that call is ignored.
        retrieving = false;
    }

    private void runAsync(Runnable runnable) {
        new Thread(runnable).start();
    }

    private void notifyCallback(DnsCallback dnsCallback, DnsInfo dnsInfo) {
        // A null callback still runs the whole retrieval; the result is simply discarded.
        if (dnsCallback != null) {
            log("====> Called %s , will be saved!", dnsInfo.toString());
            dnsCallback.callback(dnsInfo);
        }
    }

    private void log(String format, Object... objects) {
        client.getInfoCollector().log(format, objects);
    }

    private Context getContext() {
        return client.getContext();
    }

    private DnsInfo newPatchInfo(DnsPatch dnsPatch, String dnsKey) {
        if (dnsPatch != null && !TextUtils.isEmpty(dnsPatch.ip)) {
            return newInfo(dnsPatch.ip, dnsKey, true);
        }
        return null;
    }

    /**
     * The domain itself is requested, with no binding, so useIp is false.
     */
    private DnsInfo newInfoForHost(String dnsUrl) {
        return newInfo(dnsUrl, "", false);
    }

    private DnsInfo newInfo(String firstKey, String secondKey, boolean isIp) {
        return new DnsInfo(firstKey, secondKey, isIp);
    }

    public class HijackedPlugin extends IpPlugin{

        public HijackedPlugin(String name) {
            super(name);
        }

        @Override
        public boolean matches(DnsPatch dnsPatch, String dnsKey) {
            // Matches when the local resolver returns the same address as the patch IP. No network
            // request is made.
            return dnsPatch != null
                    && !TextUtils.isEmpty(dnsPatch.ip)
                    && TextUtils.equals(resolveLocal(dnsKey), dnsPatch.ip);
        }
    }

    public abstract class IpPlugin {

        private final String pluginName;

        public IpPlugin(String name) {
            this.pluginName = "Plugin-Ip{" + name + "}";
            log("Install %s!", pluginName);
        }

        /**
         * Tests the patches listed under this domain in list order and returns the first match. A
         * domain with no entry counts as an empty list and returns null.
         */
        public DnsPatch findPatch(String dnsKey, DnsPack dnsPack) {
            List<DnsPatch> patches = dnsPack.getPatchMap().get(dnsKey);
            int size = patches == null ? 0 : patches.size();
            for (int i = 0; i < size; i++) {
                DnsPatch patch = patches.get(i);
                if (matches(patch, dnsKey)) {
                    log("----%s -> <%s> bind [%s] Success!", pluginName, patch.ip, dnsKey);
                    return patch;
                }
                log("----%s -> <%s> bind [%s] failed!", pluginName, patch.ip, dnsKey);
            }
            return null;
        }

        public abstract boolean matches(DnsPatch dnsPatch, String dnsKey);

    }

    public class HeartbeatDomainPlugin extends DomainPlugin {

        public HeartbeatDomainPlugin(String name) {
            super(name);
        }

        @Override
        public DnsInfo resolveHost(String dnsUrl, DnsPack dnsPack) {
            // Succeeds for the first domain that answers a heartbeat sent directly to it.
            return domainRequest(dnsUrl) ? newInfoForHost(dnsUrl) : null;
        }
    }

    public class LocalDnsDomainPlugin extends DomainPlugin {

        public LocalDnsDomainPlugin(String name) {
            super(name);
        }

        @Override
        public DnsInfo resolveHost(String dnsUrl, DnsPack dnsPack) {
            // If any patch IP agrees with local DNS, the plain domain is used rather than the IP.
            return hijackedPlugin.findPatch(dnsUrl, dnsPack) != null ? newInfoForHost(dnsUrl) : null;
        }
    }

    public class CommonDomainPlugin extends DomainPlugin {

        private final IpPlugin ipPlugin;

        public CommonDomainPlugin(String name, IpPlugin ipPlugin) {
            super(name);
            this.ipPlugin = ipPlugin;
        }

        @Override
        public DnsInfo resolveHost(String dnsUrl, DnsPack dnsPack) {
            // Returns null when the IpPlugin finds no patch, so the next domain is tried.
            return newPatchInfo(ipPlugin.findPatch(dnsUrl, dnsPack), dnsUrl);
        }
    }

    public class CarrierIpPlugin extends IpPlugin {
        
        public CarrierIpPlugin(String name) {
            super(name);
        }

        @Override
        public boolean matches(DnsPatch dnsPatch, String dnsKey) {
            // Compares the device carrier type, as a string, with the patch's t field. The
            // heartbeat is sent only when they are equal, because of short-circuit evaluation.
            return dnsPatch != null
                    && TextUtils.equals(String.valueOf(CarrierMatcher.getCarrierType(getContext())), dnsPatch.t)
                    && ipRequest(dnsPatch.ip, dnsKey);
        }
    }

    public class RecommendIpPlugin extends IpPlugin {

        public RecommendIpPlugin(String name) {
            super(name);
        }

        @Override
        public boolean matches(DnsPatch dnsPatch, String dnsKey) {
            // Only patches whose r field is exactly "1" are tried with a heartbeat.
            return dnsPatch != null
                    && TextUtils.equals("1", dnsPatch.r)
                    && ipRequest(dnsPatch.ip, dnsKey);
        }
    }

    public class PoolIpPlugin extends IpPlugin {

        public PoolIpPlugin(String name) {
            super(name);
        }

        @Override
        public boolean matches(DnsPatch dnsPatch, String dnsKey) {
            // Any patch whose IP answers the heartbeat is accepted, whatever its other fields
            // hold.
            return dnsPatch != null
                    && ipRequest(dnsPatch.ip, dnsKey);
        }
    }

    public abstract class DomainPlugin {

        private final String pluginName;

        public DomainPlugin(String name) {
            this.pluginName = "Plugin-Domain{" + name + "}";
            log("Install %s!", pluginName);
        }

        public abstract DnsInfo resolveHost(String dnsUrl, DnsPack dnsPack);

        /**
         * Returns the first non-null result over the pack's domains in order. A null or empty
         * domain list returns null, so retrieve moves on to the next plugin.
         */
        public DnsInfo resolve(DnsPack dnsPack) {
            log("===> Invoke %s !", pluginName);
            DnsInfo dnsInfo = null;
            List<String> urls = dnsPack.getDomains();
            int size = urls == null ? 0 : urls.size();
            for (int i = 0; i < size; i++) {
                String dnsUrl = urls.get(i);
                dnsInfo = resolveHost(dnsUrl, dnsPack);
                if (dnsInfo != null) {
                    log("--%s -> [%s] Success!", pluginName, dnsUrl);
                    break;
                } else {
                    log("--%s -> [%s] Failed!", pluginName, dnsUrl);
                }
            }
            return dnsInfo;
        }
    }
    
}
