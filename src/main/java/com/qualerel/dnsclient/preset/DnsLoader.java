/*
 * Builds the DnsPack used at load time: a fixed list of two gateway domains plus a map from each
 * domain to its DnsPatch entries. When a DnsBody is cached in DnsCache, the map is built from it,
 * copying each host's ip, t and r fields. Otherwise a preset map gives both gateway domains the
 * same four preset addresses, each with t "1" and r "0".
 */
package com.qualerel.dnsclient.preset;

import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.cache.DnsCache;
import com.qualerel.dnsclient.entity.obj.DnsHost;
import com.qualerel.dnsclient.entity.obj.DnsIp;
import com.qualerel.dnsclient.entity.resbody.DnsBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DnsLoader {
    /**
     * The four preset addresses: a setting of this machine, the system property app.dnsPresetIps
     * (comma-separated), and this machine's loopback addresses unless set.
     */
    private static final String[] PRESET_IPS = System.getProperty("app.dnsPresetIps", "127.0.0.1,127.0.0.2,127.0.0.3,127.0.0.4").split(",");
    private final DnsCache dnsCache;

    public DnsLoader(DnsClient client) {
        this.dnsCache = client.getCache();
    }

    /**
     * 返回预设置的域名列表
     */
    private List<String> defaultDomains() {
        // Returns a fresh list on each call, so a caller may change it without affecting later
        // packs.
        List<String> list = new ArrayList<>();
        list.add("gateway-one.example");
        list.add("gateway-two.example");
        return list;
    }

    private HashMap<String, List<DnsPatch>> defaultPatchMap() {
        // Each domain gets its own list and its own DnsPatch objects, so changing one domain's
        // entries leaves the other's unaltered.
        HashMap<String, List<DnsPatch>> map = new HashMap<>();
        List<DnsPatch> patches = new ArrayList<>();

        DnsPatch patch = new DnsPatch();
        patch.t = "1";
        patch.r = "0";
        patch.ip = PRESET_IPS[0];

        DnsPatch patch1 = new DnsPatch();
        patch1.t = "1";
        patch1.r = "0";
        patch1.ip = PRESET_IPS[1];


        DnsPatch patch2 = new DnsPatch();
        patch2.t = "1";
        patch2.r = "0";
        patch2.ip = PRESET_IPS[2];

        DnsPatch patch3 = new DnsPatch();
        patch3.t = "1";
        patch3.r = "0";
        patch3.ip = PRESET_IPS[3];
        patches.add(patch);
        patches.add(patch1);
        patches.add(patch2);
        patches.add(patch3);


        List<DnsPatch> patches1 = new ArrayList<>();
        DnsPatch patch4 = new DnsPatch();
        patch4.t = "1";
        patch4.r = "0";
        patch4.ip = PRESET_IPS[0];

        DnsPatch patch5 = new DnsPatch();
        patch5.t = "1";
        patch5.r = "0";
        patch5.ip = PRESET_IPS[1];


        DnsPatch patch6 = new DnsPatch();
        patch6.t = "1";
        patch6.r = "0";
        patch6.ip = PRESET_IPS[2];

        DnsPatch patch7 = new DnsPatch();
        patch7.t = "1";
        patch7.r = "0";
        patch7.ip = PRESET_IPS[3];

        patches1.add(patch4);
        patches1.add(patch5);
        patches1.add(patch6);
        patches1.add(patch7);

        map.put("gateway-one.example", patches);
        map.put("gateway-two.example", patches1);
        return map;
    }

    /**
     * 返回预设置的ip
     */
    private HashMap<String, List<DnsPatch>> buildPatchMap() {
        HashMap<String, List<DnsPatch>> map = new HashMap<>();
        DnsBody body = dnsCache.getDnsBody();

        // Only a missing cached body triggers the presets; a cached body with no hosts yields an
        // empty map.
        if (body == null) {
            return defaultPatchMap();
        }

        ArrayList<DnsHost> hostList = body.hostList;
        int hostCount = hostList == null ? 0 : hostList.size();
        for (int i = 0; i < hostCount; i++) {
            DnsHost dnsHost = hostList.get(i);
            // Null hosts and null ip entries are skipped, and a host with no ips still gets an
            // empty list under its domain.
            if (dnsHost == null) continue;
            String domain = dnsHost.domain;
            List<DnsPatch> patches = new ArrayList<>();
            // A repeated domain replaces the earlier list, so if two hosts are both named
            // a.example, only the second host's ips remain.
            map.put(domain, patches);
            ArrayList<DnsIp> ipList = dnsHost.ipList;
            int ipCount = ipList == null ? 0 : ipList.size();
            for (int j = 0; j < ipCount; j++) {
                DnsIp dnsIp = ipList.get(j);
                if (dnsIp == null) continue;
                DnsPatch patch = new DnsPatch();
                patch.r = dnsIp.r;
                patch.ip = dnsIp.ip;
                patch.t = dnsIp.t;
                patches.add(patch);
            }
        }

        return map;
    }

    /**
     * 初始化本地域名列表和预设置IP
     */
    public DnsPack loadPack() {
        // The domain list is always the two defaults, even when the patch map comes from the
        // cache.
        return new DnsPack(defaultDomains(), buildPatchMap());
    }


}
