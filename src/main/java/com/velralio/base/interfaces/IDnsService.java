/*
 * Declares a per-domain IP cache that is seeded from a domain list, looked up, refreshed and
 * evicted.
 */
package com.velralio.base.interfaces;

import java.util.List;

public interface IDnsService extends ILibService {
    void initDns(List<String> domin);

    void removeIpFromDomain(String domain);

    void refreshDns();

    String getIpFromDomain(String domain);

    void removeIpFromMemoryCache(String domain);
}
