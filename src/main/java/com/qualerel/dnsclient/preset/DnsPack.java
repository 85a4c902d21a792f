/*
 * Holds the domain list and the domain-to-DnsPatch map produced by DnsLoader, with isComplete
 * reporting whether both are present.
 */
package com.qualerel.dnsclient.preset;

import java.util.HashMap;
import java.util.List;

public class DnsPack {
    private List<String> domains;
    private HashMap<String, List<DnsPatch>> patchMap;

    public DnsPack(List<String> domains, HashMap<String, List<DnsPatch>> patchMap) {
        this.domains = domains;
        this.patchMap = patchMap;
    }

    public HashMap<String, List<DnsPatch>> getPatchMap() {
        return patchMap;
    }

    public List<String> getDomains() {
        return domains;
    }

    public boolean isComplete() {
        // DnsLoader always passes non-null values, so every pack from loadPack reports complete.
        return domains != null && patchMap != null;
    }
}
