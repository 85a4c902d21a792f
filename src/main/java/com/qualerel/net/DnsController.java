/*
 * Resolves a hostname through the subclass's toAddress only when the hostname is in whiteList(),
 * and returns null otherwise. With the default null whitelist, every lookup returns null.
 */
package com.qualerel.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 自定义的域名解析，只处理白名单中的域名
 */
public abstract class DnsController{
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<String> list = whiteList();
        // List.contains matches exactly, so "Api.Host" and "api.host" count as different entries.
        if (list != null && !list.isEmpty() && list.contains(hostname)) {
            return toAddress(hostname);
        }
        return null;
    }

    public abstract List<InetAddress> toAddress(String hostname) throws UnknownHostException;

    public List<String> whiteList() {
        return null;
    }
}
