/*
 * Wraps three persistent cache handlers taken from the shared Cache instance. One holds the
 * DnsBody mapping and one the last DnsInfo result, and both are read back by passing their class.
 * The third, for domains, is only handed out to callers. DnsLoader reads the mapping here and
 * falls back to built-in presets when it returns null.
 */
package com.qualerel.dnsclient.cache;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.dnsclient.entity.resbody.DnsBody;
import com.qualerel.dnsclient.process.DnsCallback;

public class DnsCache {
    private static final String DOMAIN_CACHE_NAME = "dns-domain";
    private static final String CLIENT_CACHE_NAME = "dns-client";
    private static final String MAPPING_CACHE_NAME = "mapping";
    private static final String RESULT_CACHE_NAME = "result";

    private final CacheHandler mappingCache;
    private final CacheHandler resultCache;
    private final CacheHandler domainCache;

    public DnsCache(Context context) {
        // Mapping and result share the dns-client directory and differ only by file name, so they
        // are kept as separate files.
        mappingCache = Cache.getInstance(context).getDefaultHandler().useInnerLocation().setForeverPreset().setDirectory(CLIENT_CACHE_NAME).setFileName(MAPPING_CACHE_NAME);
        resultCache = Cache.getInstance(context).getDefaultHandler().useInnerLocation().setForeverPreset().setDirectory(CLIENT_CACHE_NAME).setFileName(RESULT_CACHE_NAME);
        // The domain handler sets a directory but no file name, leaving file naming to its users.
        domainCache = Cache.getInstance(context).getDefaultHandler().useInnerLocation().setForeverPreset().setDirectory(DOMAIN_CACHE_NAME);
    }

    public DnsBody getDnsBody() {
        return mappingCache.getObject(DnsBody.class);
    }

    public void saveDnsBody(DnsBody body) {
        mappingCache.putObject(body);
    }

    /**
     * 返回本地缓存的上次同步结果
     *
     * @return 缓存的上次同步结果
     */
    public DnsCallback.DnsInfo getDnsInfo() {
        return resultCache.getObject(DnsCallback.DnsInfo.class);
    }

    public void saveDnsInfo(DnsCallback.DnsInfo info) {
        resultCache.putObject(info);
    }


    public CacheHandler getDomainCache() {
        return domainCache;
    }

    public CacheHandler getMappingCache() {
        return mappingCache;
    }

    public CacheHandler getResultCache() {
        return resultCache;
    }

}
