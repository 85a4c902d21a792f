package com.qualerel.android.initializer.app.network;

import android.content.Context;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.network.HttpConfigProxy;
import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.net.DnsController;
import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.chain.gateway.EncryptController;
import com.qualerel.netframe.chain.gateway.HeaderController;
import com.qualerel.netframe.chain.gateway.UrlController;
import com.qualerel.netframe.track.FlowHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

/**
 * The controllers that the request chain asks for addresses, headers, name resolution and
 * encryption. Addresses and headers come from HttpConfigProxy, routes from DnsClient.
 */
public class WrapperControllerFactory {

    private WrapperControllerFactory() {
    }

    /**
     * Bodies go unencrypted only to the mock back end, which can't decrypt them.
     */
    public static EncryptController createEncryptController() {
        return new EncryptController() {
            @Override
            public boolean isProhibitEncrypt() {
                return "true".equals(BuildConfigHelper.getMockFlag());
            }
        };
    }

    public static UrlController createUrlController() {
        return new UrlController() {
            @Override
            public String url(String type) {
                return HttpConfigProxy.getInstance().url(type);
            }
        };
    }

    public static HeaderController createHeaderController() {
        return new HeaderController() {
            @Override
            public RealHeaders headers(String type) {
                return HttpConfigProxy.getInstance().headers(type);
            }
        };
    }

    /**
     * On an IP route the bound domain resolves to the route's IP; other names use the system
     * resolver.
     */
    public static DnsController createDnsController() {
        return new DnsController() {
            @Override
            public List<InetAddress> toAddress(String hostname) throws UnknownHostException {
                DnsCallback.DnsInfo info = DnsClient.getInstance().getDnsInfo();
                byte[] ip = InetAddress.getByName(info.getRequestHost()).getAddress();
                return Collections.singletonList(InetAddress.getByAddress(hostname, ip));
            }

            @Override
            public List<String> whiteList() {
                DnsCallback.DnsInfo info = DnsClient.getInstance().getDnsInfo();
                return info.isUseIp() ? Collections.singletonList(info.getBindDomain()) : null;
            }
        };
    }

    public static FlowHandler createFlowHandler(Context context) {
        return FlowHandler.INSTANCE;
    }
}
